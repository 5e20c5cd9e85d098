/*
 * Shows the details screen of one searched record: the person's name and photo on top and a tabbed
 * pager below. The search type, compared with string resources for external, local and Umrah,
 * picks the JSON keys for name and photo, the tabs adapter and the screen title. The record and
 * type come from newInstance or from the arguments, and child fragments in the pager read
 * searchResponseData from this fragment. Without either value the screen pops itself off through
 * MainActivity.
 */
package sa.quavelin.com.hajjqr.Fragments.SearchDetailsData;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.Adapters.ExternalHajjDetailsTabsAdapter;
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.Adapters.LocalHajjDetailsTabsAdapter;
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.Adapters.UmrahDetailsTabsAdapter;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class HajjDetailsContainerTabs extends Fragment {


    String SearchType;
    TextView Hajj_Name;
    ImageView userProfile_image;

    /**
     * Read directly by child list fragments through getParentFragment when they were not given the
     * record.
     */
    JsonObject searchResponseData;

    ViewPager viewPager;
    TabLayout tabLayout;

    public static HajjDetailsContainerTabs newInstance(String searchType, JsonObject data) {
        HajjDetailsContainerTabs fragment = new HajjDetailsContainerTabs();
        fragment.SearchType = searchType;
        fragment.searchResponseData = data;
        // Also kept in the arguments, so a copy that the system recreates shows the same record.
        Bundle args = new Bundle();
        args.putString("SearchType", searchType);
        args.putString("searchResponseData", data.toString());
        fragment.setArguments(args);
        return fragment;
    }

    public HajjDetailsContainerTabs() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are used only when newInstance's fields are missing, as in a recreated
        // copy; SearchType is restored together with the record.
        if (searchResponseData == null && getArguments() != null) {
            SearchType = getArguments().getString("SearchType");
            searchResponseData = new JsonParser().parse(getArguments().getString("searchResponseData")).getAsJsonObject();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hajj_details_container_tabs, container, false);

        Hajj_Name = view.findViewById(R.id.Hajj_Name);
        userProfile_image = view.findViewById(R.id.userProfile_image);


        // Returning the bare view after popping back keeps the rest of this method from using the
        // missing values.
        if (searchResponseData == null) {
            ((MainActivity) getActivity()).popToBackFragment();
            return view;
        }
        if (SearchType == null) {
            ((MainActivity) getActivity()).popToBackFragment();
            return view;
        }

        // Umrah records keep names under "mutamer" keys and the other types under "haj" keys; the
        // language picks the Arabic or the Latin one.
        if (SearchType != null && SearchType.equalsIgnoreCase(getString(R.string.SearchCategory_Umrah))) {

            if (AppController.Language_Manager.isCurrentLangARabic()) {
                Hajj_Name.setText(AppController.getInstance().getValueOfJson("mutamerNameAr", searchResponseData));
            } else {
                Hajj_Name.setText(AppController.getInstance().getValueOfJson("mutamerNameLa", searchResponseData));
            }
        } else {

            if (AppController.Language_Manager.isCurrentLangARabic()) {
                Hajj_Name.setText(AppController.getInstance().getValueOfJson("hajNameAr", searchResponseData));
            } else {
                Hajj_Name.setText(AppController.getInstance().getValueOfJson("hajNameLa", searchResponseData));
            }
        }

        // If the view is being rebuilt, the field still refers to the previous view's pager, whose
        // child views are removed before the new pager is looked up.
        if (viewPager != null) {
            viewPager.removeAllViews();
        }

        // Get the ViewPager and set it's PagerAdapter so that it can display items
        viewPager = view.findViewById(R.id.viewpager_details);

        // A type matching none of the three leaves the pager without an adapter and the screen
        // title unchanged.
        if (SearchType.equalsIgnoreCase(getString(R.string.SearchCategory_External))) {

            // The child fragment manager makes the tab fragments belong to this fragment, so they
            // can reach it as their parent.
            ExternalHajjDetailsTabsAdapter tabsAdapter = new ExternalHajjDetailsTabsAdapter(getChildFragmentManager(), getContext(), searchResponseData);
            viewPager.setAdapter(tabsAdapter);
            ((MainActivity) getActivity()).setScreenTitle(getString(R.string.external_pilgrims_title));
        } else if (SearchType.equalsIgnoreCase(getString(R.string.SearchCategory_Local))) {

            LocalHajjDetailsTabsAdapter tabsAdapter = new LocalHajjDetailsTabsAdapter(getChildFragmentManager(), getContext(), searchResponseData);
            viewPager.setAdapter(tabsAdapter);
            ((MainActivity) getActivity()).setScreenTitle(getString(R.string.local_pilgrimstitle));
        } else if (SearchType.equalsIgnoreCase(getString(R.string.SearchCategory_Umrah))) {

            UmrahDetailsTabsAdapter tabsAdapter = new UmrahDetailsTabsAdapter(getChildFragmentManager(), getContext(), searchResponseData);
            viewPager.setAdapter(tabsAdapter);
            ((MainActivity) getActivity()).setScreenTitle(getString(R.string.umrah_section_title));
        }
        // Give the TabLayout the ViewPager
        if (tabLayout != null) {
            // Same cleanup for the tab layout of an earlier view.
            tabLayout.removeAllTabs();
        }
        tabLayout = view.findViewById(R.id.sliding_tabs_Details);
        // Tabs are created from the pager adapter's pages and follow its page changes.
        tabLayout.setupWithViewPager(viewPager);

        String base64Img = "";
        if(SearchType.equalsIgnoreCase(getString(R.string.SearchCategory_Umrah)))
            base64Img = AppController.getInstance().getValueOfJson("mutamerImage", searchResponseData);
        else
            base64Img = AppController.getInstance().getValueOfJson("hajImage", searchResponseData);
        // Only a non-empty value is decoded from Base64 into a bitmap; an empty one leaves the
        // image view as inflated.
        if(!base64Img.isEmpty()) {
            byte[] decodedString = Base64.decode(base64Img, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            userProfile_image.setImageBitmap(decodedByte);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the tabs built for the view that is being destroyed, if it got that far.
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }
    }

}
