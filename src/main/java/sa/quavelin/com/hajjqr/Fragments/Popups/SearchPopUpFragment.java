/*
 * Runs a searchable popup list of nationalities, establishments or service groups, picked by
 * List_TYPE, which must be set before the view is created. PrepareData fills ListData with id and
 * title maps, taken from a bundled JSON asset or from Realm, and shows all of them. Each change of
 * the search box text then narrows the shown rows through SearchForText, and clearing the text
 * calls PrepareData again. A tapped row's id and title go to the target fragment through
 * SearchPopupCallBack, and titles are Arabic or Latin names according to the app's current
 * language.
 */
package sa.quavelin.com.hajjqr.Fragments.Popups;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Case;
import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import sa.quavelin.com.hajjqr.CoreApp.Constants.Constants;
import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.EstablishmentBean;
import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.LuHajjEstBranchBean;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class SearchPopUpFragment extends DialogFragment {

    ListView search_list_view;
    View view;
    SearchPopUpAdapter adapter;
    public String List_TYPE = null;
    /**
     * ListData holds every row of the current type; searchListData holds the rows being shown, so
     * a click position is looked up in it.
     */
    ArrayList<HashMap<String, String>> ListData = new ArrayList<>();
    ArrayList<HashMap<String, String>> searchListData = new ArrayList<>();
    JsonArray All_Countries_items;
    SearchView searchBox;
    SearchPopupCallBack callback;
    /**
     * -1 means no establishment is chosen; any other value limits service groups to branches whose
     * hebEstId equals it.
     */
    public long selected_Est_Id = -1;

    public static SearchPopUpFragment newInstance() {
        SearchPopUpFragment fragment = new SearchPopUpFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_search_pop_up, container, false);
        // The popup must be shown with a target fragment that implements SearchPopupCallBack,
        // because selections are reported only to it.
        callback = (SearchPopupCallBack) getTargetFragment();
        search_list_view = view.findViewById(R.id.search_list_view);
        // The adapter starts on the still empty list; PrepareData at the end of this method gives
        // it the real rows.
        adapter = new SearchPopUpAdapter(getActivity(), ListData);
        search_list_view.setAdapter(adapter);
        searchBox = view.findViewById(R.id.searchBox);

        searchBox.setQueryHint(getString(R.string.search_hint));


        search_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index searchListData, which holds the same rows in the same order as
                // the adapter's list.
                HashMap<String, String> dic = searchListData.get(position);
                String item_id = dic.get("ID");
                String Title = dic.get("TITLE");
                callback.searchItemSelected(item_id, Title, List_TYPE);
            }
        });

        searchBox.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // Returning false leaves the submit to the SearchView's own handling; the list
                // already follows each change of text.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // An empty box restores the full list, for example after the last letter is
                // deleted; any other text filters it.
                if (text.length() == 0) {
                    PrepareData();

                } else if (text.length() > 0) {

                    SearchForText(text);
                }
                return false;

            }
        });

        PrepareData();
        return view;
    }

    public void SearchForText(String text) {
        searchListData.clear();
        // Service groups are searched again in Realm rather than in memory, so a branch matches on
        // its Arabic name, Latin name or number, whichever language its shown title uses; typing
        // "12" finds a branch whose number contains "12" even if neither name does.
        if (List_TYPE.equalsIgnoreCase(Constants.kValueOptionsServiceGroups)) {

            Realm defaultInstance = Realm.getDefaultInstance();
            ArrayList<LuHajjEstBranchBean> branchList;
            if (selected_Est_Id != -1) {
                // Name matches ignore case and the number match does not; the group keeps the OR
                // inside the establishment filter, and results come sorted by hebId.
                branchList = new ArrayList<>(defaultInstance.where(LuHajjEstBranchBean.class).equalTo("hebEstId", selected_Est_Id).beginGroup().contains("hebNameAr", text, Case.INSENSITIVE).or().contains("hebNameLa", text, Case.INSENSITIVE).or().contains("hebNo", text).endGroup().sort("hebId").findAll());
            } else {
                branchList = new ArrayList<>(defaultInstance.where(LuHajjEstBranchBean.class).beginGroup().contains("hebNameAr", text, Case.INSENSITIVE).or().contains("hebNameLa", text, Case.INSENSITIVE).or().contains("hebNo", text).endGroup().sort("hebId").findAll());
            }

            for (LuHajjEstBranchBean branch : branchList) {

                HashMap<String, String> map_values = new HashMap<>();
                map_values.put("ID", String.valueOf(branch.getHebId()));

                if (AppController.Language_Manager.isCurrentLangARabic()) {
                    map_values.put("TITLE", branch.getHebNameAr());
                } else {
                    map_values.put("TITLE", branch.getHebNameLa());
                }
                searchListData.add(map_values);
            }
            // The instance is closed only after every bean has been read into plain strings.
            defaultInstance.close();

        } else {
            // Other types filter the rows already loaded, comparing titles in lower case, so the
            // query "ara" keeps a title such as "Saudi Arabia".
            for (HashMap<String, String> searchTxt : ListData) {
                if (searchTxt.get("TITLE").toLowerCase().contains(text.toLowerCase())) {
                    searchListData.add(searchTxt);
                }
            }
        }

        adapter.ListData = searchListData;
        adapter.notifyDataSetChanged();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable cd = new ColorDrawable(Color.BLACK);
        // Alpha 70 of 255 makes the black backdrop about 27% opaque.
        cd.setAlpha(70);
        dialog.getWindow().setBackgroundDrawable(cd);
        return dialog;
    }


    public void PrepareData() {

        Realm defaultInstance = Realm.getDefaultInstance();

        // The three checks are separate ifs, each replacing ListData with a new list; a type
        // matching none of them leaves ListData as it was.
        if (List_TYPE.equalsIgnoreCase(Constants.kValueOptionsNationality)) {

            ListData = new ArrayList<>();
            JsonParser parser = new JsonParser();
            // The asset is one JSON object whose "items" array holds entries with "nt_id",
            // "nt_name_ar" and "nt_name_la".
            JsonElement jsonElement = parser.parse(loadJSONFromAsset());
            JsonObject json = jsonElement.getAsJsonObject();
            All_Countries_items = json.get("items").getAsJsonArray();
            for (int i = 0; i < All_Countries_items.size(); i++) {
                JsonObject json_Data = All_Countries_items.get(i).getAsJsonObject();
                HashMap<String, String> map_values = new HashMap<>();
                map_values.put("ID", json_Data.get("nt_id").getAsString());

                if (AppController.Language_Manager.isCurrentLangARabic()) {
                    map_values.put("TITLE", json_Data.get("nt_name_ar").getAsString());
                } else {
                    map_values.put("TITLE", json_Data.get("nt_name_la").getAsString());
                }
                ListData.add(map_values);
            }
        }
        if (List_TYPE.equalsIgnoreCase(Constants.kValueOptionsEstablishment)) {

            ListData = new ArrayList<>();
            ArrayList<EstablishmentBean> establishmentList = new ArrayList<>(defaultInstance.where(EstablishmentBean.class).sort("estId").findAll());
            for (EstablishmentBean establishment : establishmentList) {

                HashMap<String, String> map_values = new HashMap<>();
                map_values.put("ID", String.valueOf(establishment.getEstId()));

                if (AppController.Language_Manager.isCurrentLangARabic()) {
                    map_values.put("TITLE", establishment.getEstNameAr());
                } else {
                    map_values.put("TITLE", establishment.getEstNameLa());
                }
                ListData.add(map_values);
            }
        }
        if (List_TYPE.equalsIgnoreCase(Constants.kValueOptionsServiceGroups)) {

            ListData = new ArrayList<>();
            ArrayList<LuHajjEstBranchBean> branchList;
            if (selected_Est_Id != -1) {
                // Same filter as in SearchForText: -1 loads every branch, any other value only
                // that establishment's branches, sorted by hebId.
                branchList = new ArrayList<>(defaultInstance.where(LuHajjEstBranchBean.class).equalTo("hebEstId", selected_Est_Id).sort("hebId").findAll());
            } else {
                branchList = new ArrayList<>(defaultInstance.where(LuHajjEstBranchBean.class).sort("hebId").findAll());
            }
            for (LuHajjEstBranchBean branch : branchList) {

                HashMap<String, String> map_values = new HashMap<>();
                map_values.put("ID", String.valueOf(branch.getHebId()));

                if (AppController.Language_Manager.isCurrentLangARabic()) {
                    map_values.put("TITLE", branch.getHebNameAr());
                } else {
                    map_values.put("TITLE", branch.getHebNameLa());
                }
                ListData.add(map_values);
            }
        }
        // searchListData and the adapter each get their own copy, so clearing and refilling
        // searchListData in SearchForText leaves ListData intact.
        searchListData = new ArrayList<>(ListData);
        adapter.ListData = new ArrayList<>(searchListData);
        adapter.notifyDataSetChanged();
        defaultInstance.close();
    }

    /**
     * Reads the whole Nationalities.json asset into a buffer sized by available() and decodes it
     * as UTF-8; it returns null if the asset cannot be opened or read.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("Nationalities.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            return json;
        } catch (IOException ex) {
            return null;
        }
    }

    public void ClearSearch() {
        // Submitting an empty query changes the text when the box held some, which fires
        // onQueryTextChange with an empty string and so rebuilds the full list.
        searchBox.setQuery("", true);
    }

}
