/*
 * Supplies the two pages of a tab pager: position 0 builds a search fragment, position 1 a
 * settings fragment, and each tab title comes from an array that the constructor fills from string
 * resources. PAGE_COUNT, the titles array and the switch must stay in step, or a position yields
 * null or an out-of-bounds index.
 */
package sa.quavelin.com.hajjqr.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import sa.quavelin.com.hajjqr.Fragments.MainTabs.MainSearchFragment;
import sa.quavelin.com.hajjqr.Fragments.MainTabs.SettingsFragment;
import sa.quavelin.com.hajjqr.R;

public class HomeTabsAdapter extends FragmentPagerAdapter {

    final int PAGE_COUNT = 2;

    private String tabTitles[] = new String[]{};
    private Context context;

    public HomeTabsAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;

        // Titles are resolved once here, so a later language change shows only after the adapter
        // is rebuilt.
        tabTitles = new String[]{
                context.getString(R.string.Search_Title),
                context.getString(R.string.Settings_Title)};
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                // The search fragment gets position + 1, so the first tab passes 1.
                return MainSearchFragment.newInstance(position + 1);

            case 1:
                return SettingsFragment.newInstance();

            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //  Generate title based on item position
        return tabTitles[position];
    }

}
