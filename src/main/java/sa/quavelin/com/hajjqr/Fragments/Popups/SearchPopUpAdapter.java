/*
 * Shows a list of string maps as rows of a search list, each row displaying only the map's "TITLE"
 * value in one text view. The list is a public field, so its owner swaps in a new list and then
 * calls notifyDataSetChanged to change what is shown.
 */
package sa.quavelin.com.hajjqr.Fragments.Popups;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import sa.quavelin.com.hajjqr.R;

public class SearchPopUpAdapter extends BaseAdapter {

    private Activity context;
    public ArrayList<HashMap<String, String>> ListData;

    public SearchPopUpAdapter(Activity context, ArrayList<HashMap<String, String>> ListDataValues) {
        this.context = context;
        ListData = ListDataValues;
    }

    @Override
    public int getCount() {
        return ListData.size();
    }

    @Override
    public Object getItem(int position) {
        return ListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HashMap<String, String> dic = ListData.get(position);
        Holder holder = new Holder();

        // Only a fresh row is inflated and tagged with its holder; a recycled row gives back the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.cell_search_layout, parent, false);
            holder.title = convertView.findViewById(R.id.title_name);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.title.setText(dic.get("TITLE"));

        return convertView;
    }

    private class Holder {
        TextView title;
    }


}
