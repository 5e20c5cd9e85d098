/*
 * Shows a record's details as titled groups of rows. SectionsArray holds one JSON object per
 * group, with "Title", "Title-ar" and a "Section_data" array, and each becomes a
 * HajjDetailsSectionsListAdapter section of one SectionedRecyclerViewAdapter, in array order. The
 * combined adapter is built once per fragment and reattached to every new view.
 */
package sa.quavelin.com.hajjqr.Fragments.SearchDetailsData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.Adapters.HajjDetailsSectionsListAdapter;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class HajjDetailsSectionListFragment extends Fragment {

    /**
     * Also stored as a JSON string in the arguments by newInstance.
     */
    JsonArray SectionsArray = null;
    JsonObject HajjResponseData;

    RecyclerView hajj_DetailsList;
    private SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Set only by newInstance; it is not kept in the arguments.
     */
    public String FragmentTitle;

    public static HajjDetailsSectionListFragment newInstance(JsonArray SectionsArray, JsonObject HajjResponseData, String FragmentTitle) {
        HajjDetailsSectionListFragment fragment = new HajjDetailsSectionListFragment();
        fragment.SectionsArray = SectionsArray;
        fragment.HajjResponseData = HajjResponseData;
        fragment.FragmentTitle = FragmentTitle;
        Bundle args = new Bundle();
        args.putString("SectionsArray", SectionsArray.toString());
        fragment.setArguments(args);
        return fragment;
    }

    public HajjDetailsSectionListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy that the system recreates takes its sections from the arguments, and the record
        // from the details screen that holds it (in onCreateView, once that screen has its own).
        if (SectionsArray == null) {
            SectionsArray = new JsonParser().parse(getArguments().getString("SectionsArray")).getAsJsonArray();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hajj_details_section_list, container, false);

        if (HajjResponseData == null) {
            // The cast needs this fragment to sit inside a HajjDetailsContainerTabs.
            HajjResponseData = ((HajjDetailsContainerTabs) getParentFragment()).searchResponseData;
        }
        // A new layout manager is made for each view, since a layout manager serves one
        // RecyclerView only.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        // Built only for the first view; later views reuse the sections, so a language change
        // after that does not retitle them.
        if (sectionAdapter == null) {

            sectionAdapter = new SectionedRecyclerViewAdapter();

            // An array of two section objects gives two headed groups, the one from index 0 first,
            // each with the rows of its own "Section_data".
            for(int section_idx=0;section_idx<SectionsArray.size();section_idx++){

                JsonObject jsonSection = SectionsArray.get(section_idx).getAsJsonObject();
                String title = "";

                // Arabic uses "Title-ar", any other language "Title".
                if(AppController.Language_Manager.isCurrentLangARabic()){
                    title=jsonSection.get("Title-ar").getAsString();
                }else{
                    title=jsonSection.get("Title").getAsString();
                }

                JsonArray section_Data=jsonSection.get("Section_data").getAsJsonArray();

                // Each section is given its own field array together with the same record and its
                // title.
                sectionAdapter.addSection(new HajjDetailsSectionsListAdapter(section_Data,HajjResponseData,getActivity(),title));
            }
        }

        hajj_DetailsList = view.findViewById(R.id.hajj_DetailsList);
        hajj_DetailsList.setLayoutManager(lm);
        hajj_DetailsList.setHasFixedSize(true);

        hajj_DetailsList.setAdapter(sectionAdapter);

        return view;
    }

}
