/*
 * Shows search results as rows of name, nationality and passport number taken from JSON objects,
 * and chooses Arabic or Latin fields by the current language. Binding the second-to-last row asks
 * the callback for the next page, and tapping a row opens the detail tabs for that entry under the
 * external search category.
 */
package sa.quavelin.com.hajjqr.Fragments.SearchHajjByName;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.List;

import sa.quavelin.com.hajjqr.CoreApp.Language.LanguageManager;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class SearchHajjListAdapter extends RecyclerView.Adapter<SearchHajjListAdapter.hajjInfoViewHolder> {

    Context mCtx;
    /**
     * Kept as passed in rather than copied, so getItemCount follows any items the caller adds to
     * this list.
     */
    List<JsonObject> hajjsListData;
    FragmentActivity activity;
    SearchHajjListAdapterCallBack callBack;



    public SearchHajjListAdapter(Context mCtx, List<JsonObject> hajjData,FragmentActivity act,SearchHajjListAdapterCallBack callBack) {
        this.mCtx = mCtx;
        this.hajjsListData = hajjData;
        this.activity = act;
        this.callBack = callBack;

    }

    @Override
    public hajjInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.cell_hajjinfo_list, null);
        return new hajjInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(hajjInfoViewHolder holder, int position) {

        // request the next page shortly before reaching the end of the list
        if(position == hajjsListData.size()-2){callBack.loadNextPage(); }

        JsonObject hajjInfo = hajjsListData.get(position);
        if (LanguageManager.isCurrentLangARabic()) {
            holder.hajj_Namefield.setText(AppController.getInstance().getValueOfJson("hajNameAr",hajjInfo));
            holder.hajj_nationality.setText(AppController.getInstance().getValueOfJson("nationalityNameAr", hajjInfo));
            // The passport number uses the same key in both languages.
            holder.passport_field.setText(AppController.getInstance().getValueOfJson("passportNo",hajjInfo));
        } else {
            holder.hajj_Namefield.setText(AppController.getInstance().getValueOfJson("hajNameLa",hajjInfo));
            holder.hajj_nationality.setText(AppController.getInstance().getValueOfJson("nationalityNameLa", hajjInfo));
            holder.passport_field.setText(AppController.getInstance().getValueOfJson("passportNo",hajjInfo));
        }

        // Each bind replaces the listener, so a recycled row always opens the entry it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((MainActivity)activity).GoToHajjDetailsTabs(activity.getString(R.string.SearchCategory_External), hajjInfo);
            }
        });


    }

    @Override
    public int getItemCount() {
        return hajjsListData.size();
    }


    class hajjInfoViewHolder extends RecyclerView.ViewHolder {

        TextView hajj_Namefield,hajj_nationality,passport_field;

        public hajjInfoViewHolder(View itemView) {
            super(itemView);

            hajj_Namefield = itemView.findViewById(R.id.hajj_Namefield);
            hajj_nationality = itemView.findViewById(R.id.hajj_nationality);
            passport_field = itemView.findViewById(R.id.passport_field);

        }
    }


}
