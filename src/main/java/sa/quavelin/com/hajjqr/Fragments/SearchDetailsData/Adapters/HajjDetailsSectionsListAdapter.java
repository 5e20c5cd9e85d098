/*
 * Shows one titled section of label and value rows in a sectioned RecyclerView. Each row
 * description in the form array names the keys to look up in a separate response object, and the
 * row's "type" or "LocationCell" field picks how the value is formatted. Dates arrive as epoch
 * milliseconds and Hijri dates as compact digit strings. Location rows save their coordinates on
 * the view holder, so a tap on the row can open the map through MainActivity. The current language
 * decides which title and which value key are used.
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

import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class HajjDetailsSectionsListAdapter extends StatelessSection {

    /**
     * Row descriptions: each element must be an object with "parameter_ar", "parameter_la" and
     * "Image", and may have "type", "LocationCell", "Latitude" and "Longitude".
     */
    public JsonArray listDataForm;
    /**
     * Response values, looked up by the key names that the form rows hold.
     */
    public JsonObject HajjResponseData;
    Activity activity;
    String section_title = "";

    public HajjDetailsSectionsListAdapter(JsonArray listDataForm, JsonObject HajjResponseJson, Activity activity
            ,String section_title) {
        super(R.layout.section_header, R.layout.hajjdetails_cell);
        this.listDataForm = listDataForm;
        this.activity = activity;
        this.HajjResponseData = HajjResponseJson;
        this.section_title = section_title;

    }


    @Override
    public int getContentItemsTotal() {

        // One content row per form element, so an empty form array gives no content rows.
        return listDataForm.size(); // number of items of this section
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // return a custom instance of ViewHolder for the items of this section
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyItemViewHolder itemHolder = (MyItemViewHolder) holder;
        itemHolder.position = position;
        itemHolder.bean = listDataForm.get(position).getAsJsonObject();
        itemHolder.activity = activity;
        // Reset on every bind so a recycled holder never keeps a background or coordinates set
        // elsewhere.
        itemHolder.setBackGroundWhite();
        itemHolder.isLocationCell = false;
        itemHolder.latitude = null;
        itemHolder.longitude = null;

        // Both keys are read for every row, but the Date, HijryDate and location branches use only
        // the Latin key or their own keys.
        String parameter_ar = itemHolder.bean.get("parameter_ar").getAsString();
        String parameter_la = itemHolder.bean.get("parameter_la").getAsString();
        String title = AppController.getInstance().getValueOfJson("Title", itemHolder.bean);
        String title_ar = AppController.getInstance().getValueOfJson("Title-ar", itemHolder.bean);
        String paramater_value = "";
        String paramater_type = "";
        boolean isLocationCell = false;

        if (itemHolder.bean.has("type")) {
            paramater_type = itemHolder.bean.get("type").getAsString();
        }

        // Date values are epoch milliseconds as text; for example "86400000" becomes "02/01/1970"
        // in UTC. The formatter uses the device time zone and English digits, and Long.valueOf
        // throws on non-numeric text.
        if (paramater_type.equalsIgnoreCase("Date")) {
            String data_value = AppController.getInstance().getValueOfJson(parameter_la, HajjResponseData);
            if (!data_value.isEmpty()) {
                Date date = new java.util.Date(Long.valueOf(data_value));
                paramater_value = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date);
            }

        } else if (paramater_type.equalsIgnoreCase("HijryDate")) {
            String data_value = AppController.getInstance().getValueOfJson(parameter_la, HajjResponseData);

            if (!data_value.isEmpty()) {
                // The dashes go in at index 4 and then index 7, because the first insert shifts
                // the text by one: "14401215" becomes "1440-1215" and then "1440-12-15". The input
                // needs at least six characters for the second insert.
                StringBuffer strBuffer = new StringBuffer(data_value);
                int index = 4;
                strBuffer.insert(index, "-");
                strBuffer.insert((index + 3), "-");
                paramater_value = strBuffer.toString();
            }

        } else if (itemHolder.bean.has("LocationCell")) {
            // This flag is checked only when the type is neither Date nor HijryDate; its
            // "Latitude" and "Longitude" fields name response keys, not coordinates.
            isLocationCell = itemHolder.bean.get("LocationCell").getAsBoolean();
            if (isLocationCell) {
                String latitudeKey = itemHolder.bean.get("Latitude").getAsString();
                String longitudeKey = itemHolder.bean.get("Longitude").getAsString();

                String latitude = AppController.getInstance().getValueOfJson(latitudeKey, HajjResponseData);
                String longitude = AppController.getInstance().getValueOfJson(longitudeKey, HajjResponseData);

                // Both coordinates must be non-empty. Otherwise the row shows the no-location text
                // and keeps the null coordinates set above, so a tap does nothing.
                if (!latitude.isEmpty() && !longitude.isEmpty()) {

                    paramater_value = activity.getString(R.string.show_location);

                    itemHolder.isLocationCell = true;
                    itemHolder.longitude = longitude;
                    itemHolder.latitude = latitude;

                } else paramater_value = activity.getString(R.string.no_location);

            } else {
                itemHolder.isLocationCell = false;
            }

        } else {
            // For plain rows the language picks the Arabic or the Latin key, so only one of the
            // two response values is shown.
            if (AppController.Language_Manager.isCurrentLangARabic()) {
                paramater_value = AppController.getInstance().getValueOfJson(parameter_ar, HajjResponseData);

            } else {
                paramater_value = AppController.getInstance().getValueOfJson(parameter_la, HajjResponseData);

            }
        }

        // Only the label depends on the language here; the value was already chosen above.
        if (AppController.Language_Manager.isCurrentLangARabic()) {
            itemHolder.cell_label.setText(title_ar);
            itemHolder.cell_value.setText(paramater_value);

        } else {
            itemHolder.cell_label.setText(title);
            itemHolder.cell_value.setText(paramater_value);
        }


        // "Image" names a drawable resource; when it is not found, getDrawable returns null and
        // the icon is cleared.
        String imagename = itemHolder.bean.get("Image").getAsString();

        Drawable cellIcon = getDrawable(imagename);

        itemHolder.cell_icon.setImageDrawable(cellIcon);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new MySectionViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        MySectionViewHolder headerHolder = (MySectionViewHolder) holder;
        headerHolder.section_title.setText(this.section_title);
    }

    /**
     * getIdentifier returns 0 for an unknown name, and loading id 0 throws NotFoundException,
     * which is turned into null.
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
     * Header holder; it registers a click listener that does nothing.
     */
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

    /**
     * Carries the bound row and its coordinates, so onClick can act without going back to the
     * adapter.
     */
    public static class MyItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position = -1;
        TextView cell_label, cell_value;
        ImageView cell_icon;
        JsonObject bean;
        Activity activity;
        /**
         * This is a boxed Boolean and starts as null; onBindItemViewHolder always sets it before a
         * tap can matter.
         */
        Boolean isLocationCell;
        String latitude = null,
                longitude = null;

        MyItemViewHolder(View itemView) {
            super(itemView);
            cell_label = itemView.findViewById(R.id.cell_label);
            cell_value = itemView.findViewById(R.id.cell_value);
            cell_icon = itemView.findViewById(R.id.cell_icon);
            itemView.setOnClickListener(this);
        }

        public void setBackGroundWhite() {
            itemView.setBackgroundColor(Color.WHITE);
        }


        @Override
        public void onClick(View view) {
            // The null checks on the coordinates come first, so the boxed flag is unboxed only
            // after a bind. The activity must be a MainActivity.
            if (latitude != null && longitude != null && isLocationCell) {
                ((MainActivity) activity).GoToMapViewFragment(latitude, longitude);
            }
        }

    }
}
