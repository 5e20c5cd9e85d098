/*
 * Fills a section of a sectioned RecyclerView with label, value and icon rows, one per JSON
 * description in listDataForm, and takes each value from the separate HajjResponseData object.
 * onBindItemViewHolder turns the response value into text by row type (epoch-millisecond date,
 * Hijri date, location presence or plain text) and picks Arabic or Latin titles by the current
 * language. The header shows the title given to the constructor, and getDrawable turns each row's
 * Image name into a drawable.
 */
package sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.Adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sa.quavelin.com.hajjqr.CoreApp.Language.LanguageManager;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class UmrahPackageInfoTabAdapter extends StatelessSection {

    /**
     * Row descriptions: each object needs parameter_ar, parameter_la and Image, because they are
     * read with get and getAsString, and a missing key gives null from get and then a
     * NullPointerException.
     */
    public JsonArray listDataForm;
    public JsonObject HajjResponseData;
    Activity activity;
    String section_title ="";



    public UmrahPackageInfoTabAdapter(JsonArray listDataForm,JsonObject HajjRespData,Activity activity, String title) {
        super(R.layout.section_header,R.layout.hajjdetails_cell);
        this.listDataForm = listDataForm;
        this.activity = activity;
        this.HajjResponseData = HajjRespData;
        section_title = title;

    }


    @Override
    public int getContentItemsTotal() {
        return listDataForm.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new HajjDetailsSectionsListAdapter.MyItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        final HajjDetailsSectionsListAdapter.MyItemViewHolder itemHolder = (HajjDetailsSectionsListAdapter.MyItemViewHolder) holder;

        itemHolder.position = position;
        itemHolder.bean = listDataForm.get(position).getAsJsonObject();
        itemHolder.activity = activity;
        // Holders are recycled, so the background is reset on every bind.
        itemHolder.setBackGroundWhite();

        String jsonKey_Ar = itemHolder.bean.get("parameter_ar").getAsString();
        String jsonKey_Latin = itemHolder.bean.get("parameter_la").getAsString();
        String titleEn = AppController.getInstance().getValueOfJson("Title", itemHolder.bean);
        String titleAr = AppController.getInstance().getValueOfJson("Title-ar", itemHolder.bean);
        boolean isLocationField = false;
        String typeStr = "";
        Date date;
        String cellValue = "";
        if (itemHolder.bean.has("type"))
            typeStr = itemHolder.bean.get("type").getAsString();


        // Type wins over LocationCell, so a Date or HijryDate row is formatted as a date whatever
        // else it sets.
        if (typeStr.equalsIgnoreCase("Date"))
        {
            // Dates always read the Latin parameter key, whatever the language.
            String datestr = AppController.getInstance().getValueOfJson(jsonKey_Latin, HajjResponseData);
            if(!datestr.isEmpty()) {
                // The value is taken as milliseconds since the epoch and formatted in the device's
                // default time zone with English digits; text that is not a whole number makes
                // Long.valueOf throw NumberFormatException.
                date = new Date(Long.valueOf(datestr));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                cellValue = simpleDateFormat.format(date);

            }


        }else if (typeStr.equalsIgnoreCase("HijryDate"))
        {
            String datestr = AppController.getInstance().getValueOfJson(jsonKey_Latin, HajjResponseData);
            if(!datestr.isEmpty()) {
                // yyyyMMdd -> yyyy-MM-dd
                StringBuffer bf = new StringBuffer(datestr);
                // Example: 14450305 becomes 1445-0305 after the first insert, and the second
                // insert at index 7, counted in the lengthened text, gives 1445-03-05. A value of
                // fewer than six characters makes one of the inserts throw
                // StringIndexOutOfBoundsException.
                bf.insert(4, "-");
                bf.insert(7, "-");
                cellValue = bf.toString();
            }
        }
        else if (itemHolder.bean.has("LocationCell")) {
            // A row whose LocationCell is false keeps an empty value and never reaches the plain
            // lookup below.
            isLocationField = itemHolder.bean.get("LocationCell").getAsBoolean();
            if (isLocationField) {
                // Latitude and Longitude hold response keys, not coordinates; the cell only tells
                // whether both values are present and does not show them.
                String Latitude = itemHolder.bean.get("Latitude").getAsString();
                String Longitude = itemHolder.bean.get("Longitude").getAsString();
                String LatitudeValueStr = AppController.getInstance().getValueOfJson(Latitude, HajjResponseData);
                String LongitudeValueStr = AppController.getInstance().getValueOfJson(Longitude, HajjResponseData);
                if (!(LatitudeValueStr.isEmpty()) && !(LongitudeValueStr.isEmpty())) {
                    cellValue = activity.getString(R.string.show_location);
                } else {
                    cellValue = activity.getString(R.string.no_location);
                }
            }

        }
        else {
            if (LanguageManager.isCurrentLangARabic()) {
                cellValue = AppController.getInstance().getValueOfJson(jsonKey_Ar, HajjResponseData);
            } else {
                cellValue = AppController.getInstance().getValueOfJson(jsonKey_Latin, HajjResponseData);
            }
        }


        if (LanguageManager.isCurrentLangARabic()) {
            itemHolder.cell_label.setText(titleAr);
            itemHolder.cell_value.setText(cellValue);
        } else {
            itemHolder.cell_label.setText(titleEn);
            itemHolder.cell_value.setText(cellValue);
        }


        // An unknown image name yields a null drawable, which clears the icon rather than leaving
        // a recycled one.
        Drawable dr = getDrawable(itemHolder.bean.get("Image").getAsString());
        itemHolder.cell_icon.setImageDrawable(dr);

    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HajjDetailsSectionsListAdapter.MySectionViewHolder(view);    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HajjDetailsSectionsListAdapter.MySectionViewHolder headerHolder = (HajjDetailsSectionsListAdapter.MySectionViewHolder) holder;
        headerHolder.section_title.setText(section_title);    }



    public Drawable getDrawable(String imageName) {
        // getIdentifier returns 0 when no drawable has this name, getDrawable(0) then throws
        // NotFoundException, and that is turned into null.
        int resourceId = activity.getResources().getIdentifier(imageName, "drawable",
                activity.getPackageName());
        try {
            return activity.getResources().getDrawable(resourceId);
        } catch (Resources.NotFoundException exception) {
            return null;
        }
    }

    public static class MySectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView section_title;


        MySectionViewHolder(View itemView) {
            super(itemView);
            section_title = itemView.findViewById(R.id.section_title);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

    public static class MyItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView cell_label,cell_value;
        ImageView cell_icon;
        Activity activity;
        JsonObject bean;
        /**
         * Stays -1 until a bind sets it to the row's position in the section.
         */
        int position =-1;


        MyItemViewHolder(View itemView) {
            super(itemView);

            cell_label = itemView.findViewById(R.id.cell_label);
            cell_value = itemView.findViewById(R.id.cell_value);
            cell_icon = itemView.findViewById(R.id.cell_icon);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }

        public void setBackGroundWhite(){
            itemView.setBackgroundColor(Color.WHITE);
        }
    }
}
