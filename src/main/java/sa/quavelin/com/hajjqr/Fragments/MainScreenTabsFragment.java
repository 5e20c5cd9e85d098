/*
 * Shows a tabbed pager whose tabs and pages come from a HomeTabsAdapter, and keeps the hosting
 * MainActivity's screen title matched to the selected page. onCreateView inflates the layout,
 * binds the adapter to the ViewPager, links the TabLayout to it and sets the title for the current
 * page; after that, each page selection sets the title again. The view, pager, adapter and tab
 * layout are kept in fields, so a recreated view can first clear the old pager and tabs, and
 * onDestroyView clears the tabs.
 */
package sa.quavelin.com.hajjqr.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import sa.quavelin.com.hajjqr.Adapters.HomeTabsAdapter;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;

public class MainScreenTabsFragment extends Fragment {


    public MainScreenTabsFragment() {
        // Required empty public constructor
    }

    View view;
    ViewPager viewPager;
    HomeTabsAdapter Adapter;
    TabLayout tabLayout;

    public static MainScreenTabsFragment newInstance() {
        MainScreenTabsFragment fragment = new MainScreenTabsFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_main_screen_tabs, container, false);
        // When the view is recreated, this field still holds the pager from the previous view, so
        // its child views are removed before the field is replaced.
        if (viewPager != null){
            viewPager.removeAllViews();
        }
        viewPager = view.findViewById(R.id.viewpager);
        Adapter = new HomeTabsAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(Adapter);
        // The old tab layout is handled the same way: its tabs are removed before the new one is
        // looked up.
        if (tabLayout != null){
            tabLayout.removeAllTabs();
        }
        tabLayout = view.findViewById(R.id.sliding_tabs);
        // Builds one tab per adapter page, using the page titles, and keeps tab selection and
        // pager position linked both ways.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter's title for the newly selected page becomes the activity title; the
                // cast requires the host to be MainActivity.
                String title = Adapter.getPageTitle(position).toString();
                ((MainActivity)getActivity()).setScreenTitle(title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ((MainActivity)getActivity()).setScreenTitle(Adapter.getPageTitle(viewPager.getCurrentItem()).toString());


        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field still points at this view's tab layout afterwards, so the null check in
        // onCreateView also finds it on the next inflate.
        tabLayout.removeAllTabs();

    }
}
