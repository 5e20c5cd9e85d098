/*
 * Shows a collapsible section of hotel stays. The header button flips the expanded flag and asks
 * the sectioned adapter that owns this section to redraw. While collapsed, the section reports
 * zero items, so only the header is shown. Each row fills its name, city, duration, dates and
 * location text from one hotel object. Its location button opens the map through MainActivity when
 * coordinates are set.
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

import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class UmrahHotelSectionAdapter extends StatelessSection {

    /**
     * Hotel objects; each is read by key through getValueOfJson, plus the raw coordinate keys.
     */
    public JsonArray listDataForm;
    /**
     * Starts collapsed; only the header button's click changes it.
     */
    boolean isExpaned = false;
    Activity activity;
    /**
     * The adapter that contains this section; a redraw must be requested on it after a toggle.
     */
    SectionedRecyclerViewAdapter sectionAdapter;

    public UmrahHotelSectionAdapter(JsonArray listDataForm, Activity activity,SectionedRecyclerViewAdapter sectionAdapter) {
        super(R.layout.hotel_section_cell, R.layout.hotel_info_cell);
        this.listDataForm = listDataForm;
        this.activity = activity;
        this.sectionAdapter = sectionAdapter;


    }


    @Override
    public int getContentItemsTotal() {
        // A collapsed section reports no rows, so RecyclerView binds only the header.
        if (isExpaned)
        return listDataForm.size(); // number of items of this section
        else return 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // return a custom instance of ViewHolder for the items of this section
        return new HotelItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotelItemViewHolder itemHolder = (HotelItemViewHolder) holder;
        itemHolder.position = position;
        itemHolder.bean = listDataForm.get(position).getAsJsonObject();
        itemHolder.activity = activity;
        // Clears coordinates left by the previous hotel that used this recycled holder.
        itemHolder.latitude = null;
        itemHolder.longitude = null;

        // Names and cities have Arabic and Latin keys; duration and dates below use one key in
        // both languages.
        if (AppController.Language_Manager.isCurrentLangARabic()) {
            itemHolder.HotelNameLabel.setText(AppController.getInstance().getValueOfJson("serviceProviderName", itemHolder.bean));
            itemHolder.cityname_label.setText(AppController.getInstance().getValueOfJson("fromCity", itemHolder.bean));

        } else {
            itemHolder.HotelNameLabel.setText(AppController.getInstance().getValueOfJson("serviceProviderNameLa", itemHolder.bean));
            itemHolder.cityname_label.setText(AppController.getInstance().getValueOfJson("fromCityLa", itemHolder.bean));

        }
        // Each label is the resource prefix, a space, then the raw value, for example "Duration:
        // 7" when the prefix is "Duration:".
        itemHolder.durationLabel.setText(activity.getString(R.string.durationlabel)
                + " " + AppController.getInstance().getValueOfJson("duration", itemHolder.bean));
        itemHolder.startTimeLabel.setText(activity.getString(R.string.startDateLabel)
                + " " + AppController.getInstance().getValueOfJson("startDate", itemHolder.bean));
        itemHolder.endTimeLabel.setText(activity.getString(R.string.endDateLabel)
                + " " + AppController.getInstance().getValueOfJson("endDate", itemHolder.bean));

        String latitude = "";
        String longitude ="";

         // When both keys are present, the raw strings are stored first. The lookup below replaces
         // them only when both values are non-empty.
         if (itemHolder.bean.get("serviceLocationLongitude")!=null && itemHolder.bean.get("serviceLocationLatitude")!=null) {
             itemHolder.longitude = itemHolder.bean.get("serviceLocationLongitude").getAsString();
             itemHolder.latitude = itemHolder.bean.get("serviceLocationLatitude").getAsString();

         }
        latitude = AppController.getInstance().getValueOfJson("serviceLocationLatitude", itemHolder.bean);
        longitude= AppController.getInstance().getValueOfJson("serviceLocationLongitude", itemHolder.bean);

        // Both coordinates must be non-empty to show the show-location text. Otherwise the label
        // reads no location, and the holder keeps only the raw values copied above, if any.
        if (!latitude.isEmpty() && !longitude.isEmpty()) {
            itemHolder.locationLabel.setText(activity.getString(R.string.show_location));
            itemHolder.latitude = latitude;
            itemHolder.longitude = longitude;
        } else {
            itemHolder.locationLabel.setText(activity.getString(R.string.no_location));
        }



    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HotelSectionViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HotelSectionViewHolder headerHolder = (HotelSectionViewHolder) holder;
        // A new listener is attached on every header bind. It reads the section's current flag, so
        // repeated binds all act on the same state.
        headerHolder.hotelSectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (isExpaned) isExpaned=false;
               else isExpaned=true;

               // Redrawing the whole adapter makes getContentItemsTotal run again and the header
               // rebind, which updates the arrow below.
               sectionAdapter.notifyDataSetChanged();
            }
        });

        // The arrow points up when expanded and down when collapsed, matching the flag at bind
        // time.
        if (isExpaned) {
            headerHolder.arrow_image.setImageDrawable(getDrawable("arrow_up"));

        }else headerHolder.arrow_image.setImageDrawable(getDrawable("arrow_down"));
    }
    /**
     * getIdentifier gives 0 for an unknown name, and loading id 0 throws NotFoundException, which
     * becomes null and clears the image.
     */
    public Drawable getDrawable(String name) {
        int resourceId = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
        try {
            return activity.getResources().getDrawable(resourceId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Header holder; clicks are handled by the listener set on its button in
     * onBindHeaderViewHolder, not by this class's empty onClick.
     */
    public static class HotelSectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Button hotelSectionBtn;
        ImageView arrow_image;

        HotelSectionViewHolder(View itemView) {
            super(itemView);

            arrow_image = itemView.findViewById(R.id.arrow_image);
            hotelSectionBtn= itemView.findViewById(R.id.hotelSectionBtn);

        }

        @Override
        public void onClick(View view) {
        }
    }

    public static class HotelItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position = -1;

        TextView HotelNameLabel,cityname_label,durationLabel,startTimeLabel,endTimeLabel,
                locationLabel;
        Button HotelLocationBtn;

        JsonObject bean;
        Activity activity;
        String latitude = null,
                longitude = null;

        HotelItemViewHolder(View itemView) {
            super(itemView);
            HotelNameLabel = itemView.findViewById(R.id.HotelNameLabel);
            cityname_label= itemView.findViewById(R.id.cityname_label);
            durationLabel = itemView.findViewById(R.id.durationLabel);
            startTimeLabel= itemView.findViewById(R.id.startTimeLabel);
            endTimeLabel= itemView.findViewById(R.id.endTimeLabel);
            locationLabel = itemView.findViewById(R.id.locationLabel);
            HotelLocationBtn = itemView.findViewById(R.id.HotelLocationBtn);

            // Only the location button opens the map; the rest of the row has no click listener.
            HotelLocationBtn.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Both coordinates must be set by the last bind; the activity must be a MainActivity.
            if (longitude!=null && latitude!=null)
            {
                ((MainActivity)activity).GoToMapViewFragment(latitude,longitude);
            }
        }

    }

}
