package sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.Adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

/**
 * Shows one row for each entry of a form description array. Each row pairs a localized label and
 * icon, taken from the entry, with a value looked up in the response record. The entry's "type"
 * decides how the value is formatted: epoch-millisecond date, compact Hijri date, location row, or
 * plain text in the current language. A location row with both coordinates present stores them on
 * its holder, and tapping that row asks the host MainActivity to open the map at those
 * coordinates.
 */
public class HajjDetailsListAdapter extends RecyclerView.Adapter<HajjDetailsListAdapter.ViewHolder> {

    Activity activity;
    /**
     * Form entries. Each must hold "parameter_ar", "parameter_la" and "Image" strings, and may
     * also carry "type" or "LocationCell".
     */
    public JsonArray listDataForm;

    public JsonObject HajjResponseData;



    @Override
    public int getItemCount() {
        // A null form array shows an empty list instead of failing.
        if (listDataForm == null)
            return 0;
        else
            return listDataForm.size();
    }

    // inflates the cell layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hajjdetails_cell, parent, false);
        return new ViewHolder(view);
    }


    // binds the form entry and its value from the response into each cell
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.position = position;
        // The entry at this position describes what the row shows; its parameter names are keys
        // into HajjResponseData.
        holder.bean = listDataForm.get(position).getAsJsonObject();

        holder.activity = activity;
        // A recycled holder may still carry another row's coordinates.
        holder.latitude = null;
        holder.longitude = null;
        String parameterAr = holder.bean.get("parameter_ar").getAsString();
        String parameterEn = holder.bean.get("parameter_la").getAsString();
        String titleEn = AppController.getInstance().getValueOfJson("Title", holder.bean);
        String titleAr = AppController.getInstance().getValueOfJson("Title-ar", holder.bean);
        final String value;
        // An entry without "type" keeps the empty string, which matches neither date branch, so it
        // falls through to the location or plain-text handling.
        String textFortype = "";
        if (holder.bean.has("type")) {
            textFortype = holder.bean.get("type").getAsString();
        }

        if (textFortype.equalsIgnoreCase("Date")) {

            // Date and location values are always read through the "parameter_la" key, whatever
            // the language. An empty result means there is no value; otherwise the text must parse
            // as a long.
            final String stringDate = AppController.getInstance().getValueOfJson(parameterEn, HajjResponseData);
            if (!stringDate.isEmpty()) {
                // The number is read as milliseconds since the epoch and shown as day/month/year
                // in the device's default time zone.
                Date dateObject = new Date(Long.valueOf(stringDate));
                value = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(dateObject);
            } else
                value = "";

        } else if (textFortype.equalsIgnoreCase("HijryDate")) {
            final String stringDate = AppController.getInstance().getValueOfJson(parameterEn, HajjResponseData);
            if (!stringDate.isEmpty()) {
                // yyyyMMdd -> yyyy-MM-dd
                StringBuffer strHijryDate = new StringBuffer(stringDate);
                // For example, "14450312" becomes "1445-0312" after the first insert and
                // "1445-03-12" after the second. The second offset is 7 because the first dash
                // shifts the later digits right by one.
                strHijryDate.insert(4, "-");
                strHijryDate.insert(7, "-");
                value = strHijryDate.toString();

            } else {
                value = "";
            }
        } else if (holder.bean.has("LocationCell")) {

            // A LocationCell flag of false gives a blank value and leaves the coordinates null.
            if (( holder.bean.get("LocationCell").getAsBoolean())) {
                String latKeyname = holder.bean.get("Latitude").getAsString();
                String logKeyName = holder.bean.get("Longitude").getAsString();
                String latValue = AppController.getInstance().getValueOfJson(latKeyname, HajjResponseData);
                String logValue = AppController.getInstance().getValueOfJson(logKeyName, HajjResponseData);
                // Both coordinates must be present. If either is missing, the row shows the
                // no-location text and its coordinates stay null, so tapping it does nothing.
                if (!latValue.isEmpty() && !logValue.isEmpty()) {
                    value = activity.getString(R.string.show_location);
                    holder.latitude = latValue;
                    holder.longitude = logValue;
                } else {
                    value = activity.getString(R.string.no_location);
                }

            } else {
                value = "";

            }
        } else {
            // Plain fields have a separate key per language: Arabic reads "parameter_ar", and any
            // other language reads "parameter_la".
            if (AppController.Language_Manager.isCurrentLangARabic())
                value = AppController.getInstance().getValueOfJson(parameterAr, HajjResponseData);
            else
                value = AppController.getInstance().getValueOfJson(parameterEn, HajjResponseData);
        }
        // Both branches show the same value; only the label changes with the language.
        if (AppController.Language_Manager.isCurrentLangARabic()) {
            holder.cell_label.setText(titleAr);
            holder.cell_value.setText(value);
        } else {
            holder.cell_label.setText(titleEn);
            holder.cell_value.setText(value);
        }
        // The entry's "Image" names a drawable resource, which is looked up by that name at run
        // time.
        String ImageName = holder.bean.get("Image").getAsString();

        Drawable image = getDrawable(ImageName);
        holder.cell_icon.setImageDrawable(image);
    }

    public Drawable getDrawable(String name) {

        // getIdentifier returns 0 when no drawable has this name. getDrawable then throws
        // NotFoundException, which becomes a null image.
        int resourceId = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());

        try {
            return activity.getResources().getDrawable(resourceId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }


    /**
     * Keeps references to the passed array and record, not copies, so later changes to them appear
     * on the next bind.
     */
    public HajjDetailsListAdapter(JsonArray data, JsonObject hajjData, Activity activity) {
        this.listDataForm = data;
        this.activity = activity;
        this.HajjResponseData = hajjData;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        JsonObject bean;
        Activity activity;
        /**
         * Set on each bind to the row's adapter position; it stays -1 until the holder is first
         * bound.
         */
        int position = -1;
        /**
         * Non-null only while the bound row is a location row with both coordinates present.
         */
        String latitude = null;
        String longitude = null;
        TextView cell_label;
        TextView cell_value;
        ImageView cell_icon;

        ViewHolder(View itemView) {
            super(itemView);
            cell_label = itemView.findViewById(R.id.cell_label);
            cell_value = itemView.findViewById(R.id.cell_value);
            cell_icon = itemView.findViewById(R.id.cell_icon);
            // The whole row listens for clicks, but onClick acts only when the row has
            // coordinates.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The host activity is cast to MainActivity, so this adapter must run inside that
            // activity.
            if (longitude != null && latitude != null) {
                ((MainActivity) activity).GoToMapViewFragment(latitude, longitude);
            }

        }


    }

}
