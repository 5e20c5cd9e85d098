/*
 * Shows transport legs as a collapsible section: the header carries a toggle button and an arrow,
 * and each JSON object in listDataForm becomes a row with provider name, from-city and to-city.
 * isExpaned is the only state; the header's click handler flips it and asks the shared
 * SectionedRecyclerViewAdapter to refresh. That refresh makes getContentItemsTotal report either
 * the full list or zero and re-binds the header with the matching arrow.
 */
package sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.Adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import sa.quavelin.com.hajjqr.CoreApp.Language.LanguageManager;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class UmrahTransportationSectionAdapter extends StatelessSection {

    public JsonArray listDataForm;
    Activity activity;
    /**
     * Starts false, so the section opens collapsed with no rows until the header button is
     * pressed.
     */
    boolean isExpaned = false;
    /**
     * The whole adapter that holds this section; refreshing it is what makes a toggle show on
     * screen.
     */
    SectionedRecyclerViewAdapter sectionAdapter;



    public UmrahTransportationSectionAdapter(JsonArray listDataForm, Activity activity, SectionedRecyclerViewAdapter AdapterObj) {
        super(R.layout.transportation_section_cell,R.layout.transportation_info_cell);
        this.listDataForm = listDataForm;
        this.activity = activity;
        this.sectionAdapter = AdapterObj;


    }



    @Override
    public int getContentItemsTotal() {
        // collapsed section shows no items
        if(isExpaned){
            return listDataForm.size();
        }else{
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new TransportationItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        final TransportationItemViewHolder itemHolder = (TransportationItemViewHolder) holder;
        // position counts from the first row of this section, so it indexes listDataForm directly.
        itemHolder.bean = listDataForm.get(position).getAsJsonObject();
        itemHolder.activity = activity;

        // Arabic reads the plain keys and other languages read the keys ending in La; each city
        // follows its from or to label and a space.
        if (LanguageManager.isCurrentLangARabic()) {
            itemHolder.transportationName.setText(AppController.getInstance().getValueOfJson("serviceProviderName", itemHolder.bean));
            itemHolder.fromCity.setText(activity.getString(R.string.from)+" "+AppController.getInstance().getValueOfJson("fromCity", itemHolder.bean));
            itemHolder.toCity.setText(activity.getString(R.string.tocity)+" "+AppController.getInstance().getValueOfJson("toCity", itemHolder.bean));
        } else {
            itemHolder.transportationName.setText(AppController.getInstance().getValueOfJson("serviceProviderNameLa", itemHolder.bean));
            itemHolder.fromCity.setText(activity.getString(R.string.from)+" "+AppController.getInstance().getValueOfJson("fromCityLa", itemHolder.bean));
            itemHolder.toCity.setText(activity.getString(R.string.tocity)+" "+AppController.getInstance().getValueOfJson("toCityLa", itemHolder.bean));
        }


    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new TransportationSectionViewHolder(view);    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final TransportationSectionViewHolder headerHolder = (TransportationSectionViewHolder) holder;

        // A new listener is set on each bind, and it reads isExpaned only when tapped, so it
        // always toggles the current state.
        headerHolder.transSectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isExpaned){
                    isExpaned = false;
                }else{
                    isExpaned = true;
                }
                // notifyDataSetChanged rebinds every section, so the row count and arrow both
                // follow the new state; without it the flag would change with nothing redrawn.
                sectionAdapter.notifyDataSetChanged();
            }
        });


        // The arrow points up while rows show and down while collapsed; a name with no drawable
        // gives null and an empty image.
        if(isExpaned){
            headerHolder.arrow_image.setImageDrawable(getDrawable("arrow_up"));
        }else{
            headerHolder.arrow_image.setImageDrawable(getDrawable("arrow_down"));
        }
    }


    /**
     * Its onClick is empty and the constructor registers no listener; taps reach transSectionBtn
     * through the listener set in onBindHeaderViewHolder.
     */
    public static class TransportationSectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Button transSectionBtn;
        ImageView arrow_image;

        TransportationSectionViewHolder(View itemView) {
            super(itemView);
            arrow_image = itemView.findViewById(R.id.arrow_image);
            transSectionBtn = itemView.findViewById(R.id.transSectionBtn);
        }

        @Override
        public void onClick(View view) {

        }

    }

    public static class TransportationItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView transportationName,fromCity,toCity;
        Activity activity;
        JsonObject bean;


        TransportationItemViewHolder(View itemView) {
            super(itemView);

            transportationName = itemView.findViewById(R.id.transportationName);
            fromCity = itemView.findViewById(R.id.fromCity);
            toCity = itemView.findViewById(R.id.toCity);


        }

        @Override
        public void onClick(View view) {

        }

    }

    /**
     * Same lookup as in the package info section: an unknown name gives resource id 0, and the
     * resulting NotFoundException becomes null.
     */
    public Drawable getDrawable(String imageName) {
        int resourceId = activity.getResources().getIdentifier(imageName, "drawable",
                activity.getPackageName());
        try {
            return activity.getResources().getDrawable(resourceId);
        } catch (Resources.NotFoundException exception) {
            return null;
        }
    }

}
