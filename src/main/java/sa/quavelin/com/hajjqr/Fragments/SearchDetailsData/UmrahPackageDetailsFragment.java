/*
 * Shows an Umrah package record as one scrolling list: a hotel section followed by a
 * transportation section. onCreateView first makes sure the record is present, taking it from the
 * parent details screen if it is missing. prepareHotelsSectionData then splits the package's
 * service list by service type into two arrays. Those arrays back the two sections of a single
 * SectionedRecyclerViewAdapter.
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.Adapters.UmrahHotelSectionAdapter;
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.Adapters.UmrahTransportationSectionAdapter;
import sa.quavelin.com.hajjqr.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UmrahPackageDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UmrahPackageDetailsFragment extends Fragment {

    RecyclerView UmrahPackageDetailsList;
    JsonObject UmrahResponseData;
    public String FragmentTitle;
    /**
     * Created on the first view and kept afterwards, so a recreated view reuses the same sections
     * instead of adding them a second time.
     */
    private SectionedRecyclerViewAdapter sectionAdapter;
    UmrahHotelSectionAdapter umrahHotelSectionAdapter;
    UmrahTransportationSectionAdapter umrahTransportationSectionAdapter;

    /**
     * Filled by prepareHotelsSectionData. Services whose type is neither 1 nor 2 appear in neither
     * array.
     */
    JsonArray HotelsSectionArray = null, TransportationSectionArray = null;


    /**
     * Stores the record and title directly on the new instance rather than in fragment arguments.
     */
    public static UmrahPackageDetailsFragment newInstance(JsonObject ResponseData, String fragmentTitle) {
        UmrahPackageDetailsFragment fragment = new UmrahPackageDetailsFragment();
        fragment.UmrahResponseData = ResponseData;
        fragment.FragmentTitle = fragmentTitle;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_umrah_package_details, container, false);
        // A copy that the system recreates takes the record from the details screen that holds it.
        if (UmrahResponseData == null) {
            UmrahResponseData = ((HajjDetailsContainerTabs) getParentFragment()).searchResponseData;
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // Must run before the section adapters are built, because they are constructed from these
        // two arrays.
        prepareHotelsSectionData();
        if (sectionAdapter == null) {
            sectionAdapter = new SectionedRecyclerViewAdapter();

            umrahHotelSectionAdapter = new UmrahHotelSectionAdapter(HotelsSectionArray, getActivity(), sectionAdapter);
            umrahTransportationSectionAdapter = new UmrahTransportationSectionAdapter(TransportationSectionArray, getActivity(), sectionAdapter);
            // The order of addSection sets the display order: hotels first, then transportation.
            sectionAdapter.addSection(umrahHotelSectionAdapter);
            sectionAdapter.addSection(umrahTransportationSectionAdapter);


        }
        UmrahPackageDetailsList = view.findViewById(R.id.UmrahPackageDetailsList);
        UmrahPackageDetailsList.setLayoutManager(mLayoutManager);


        UmrahPackageDetailsList.setHasFixedSize(true);
        UmrahPackageDetailsList.setAdapter(sectionAdapter);


        return (view);

    }

    public void prepareHotelsSectionData() {
        // Gson returns null when "mutamerPackage" is missing, which leaves both arrays empty.
        // UmrahResponseData itself must be non-null at this point.
        JsonObject umrahPackageObj = UmrahResponseData.getAsJsonObject("mutamerPackage");


        // Fresh arrays are made on every call, so running the method again does not duplicate
        // services.
        HotelsSectionArray = new JsonArray();

        TransportationSectionArray = new JsonArray();
        if (umrahPackageObj != null) {
            JsonArray ServicesJsonArray = umrahPackageObj.getAsJsonArray("servicesList");
            if (ServicesJsonArray != null) {
                // Each service must be an object with a numeric "serviceTypeId". Ids 2 and 1 are
                // kept, and any other id is skipped.
                for (JsonElement servicesJsonObj : ServicesJsonArray) {

                    // service type 2 is a hotel, 1 is transportation
                    if (servicesJsonObj.getAsJsonObject().get("serviceTypeId").getAsInt() == 2) {

                        HotelsSectionArray.add(servicesJsonObj.getAsJsonObject());

                    } else if (servicesJsonObj.getAsJsonObject().get("serviceTypeId").getAsInt() == 1) {

                        TransportationSectionArray.add(servicesJsonObj.getAsJsonObject());
                    }


                }

            }


        }

    }
}
