/*
 * Builds a two-tab pager for local Hajj details: an information tab and a package tab. Each tab is
 * a HajjDataListFragment built from a form read from an asset JSON file, and both tabs share the
 * same response object. Both tabs are created once, in the constructor. After that, getCount,
 * getItem and getPageTitle only index two parallel lists.
 */
package sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.HajjDataListFragment;
import sa.quavelin.com.hajjqr.application.AppController;

public class LocalHajjDetailsTabsAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Response shown by both tabs; each fragment looks up its values here.
     */
    JsonObject HajjResponseData;

    /**
     * Parallel lists: Title at index i labels the fragment at TabsArray index i.
     */
    ArrayList<String> Title = new ArrayList<>();
    ArrayList<Fragment> TabsArray = new ArrayList<>();

    public LocalHajjDetailsTabsAdapter(FragmentManager fm, Context context, JsonObject HajjResponseData) {
        super(fm);
        this.context = context;
        this.HajjResponseData = HajjResponseData;
        initTabs();
    }

    public void initTabs() {
        // Both lists are recreated here, so calling this again replaces the tabs instead of adding
        // more.
        TabsArray = new ArrayList<>();

        Title = new ArrayList<>();
        JsonParser parser = new JsonParser();

        // Each asset must hold "formArray", "Title" and "Title-ar". The title picked by language
        // serves as both the tab label and the fragment's section title.
        JsonObject haj_info_json = parser.parse(loadJSONFromAsset("haj_info_local.json")).getAsJsonObject();
        JsonArray haj_info_JsonArray = haj_info_json.get("formArray").getAsJsonArray();

        String info_Title = "";
        if (AppController.Language_Manager.isCurrentLangARabic()) {
            info_Title = haj_info_json.get("Title-ar").getAsString();
        } else {
            info_Title = haj_info_json.get("Title").getAsString();
        }
        HajjDataListFragment hajj_info_data = HajjDataListFragment.newInstance(haj_info_JsonArray, this.HajjResponseData, info_Title);
        TabsArray.add(hajj_info_data);
        Title.add(info_Title);

        JsonObject haj_package_json = parser.parse(loadJSONFromAsset("haj_package.json")).getAsJsonObject();
        JsonArray haj_package_JsonArray = haj_package_json.get("formArray").getAsJsonArray();

        String package_Title = "";
        if (AppController.Language_Manager.isCurrentLangARabic()) {
            package_Title = haj_package_json.get("Title-ar").getAsString();
        } else {
            package_Title = haj_package_json.get("Title").getAsString();
        }
        HajjDataListFragment package_data = HajjDataListFragment.newInstance(haj_package_JsonArray, this.HajjResponseData, package_Title);
        TabsArray.add(package_data);
        Title.add(package_Title);

    }

    @Override
    public int getCount() {
        return TabsArray.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance built in initTabs; no new fragment is made per call.
        return TabsArray.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Title.get(position);
    }


    /**
     * Returns the whole asset decoded as UTF-8, or null if opening or reading throws an
     * IOException.
     */
    public String loadJSONFromAsset(String JsonFileName) {

        String json = null;
        try {

            InputStream is = context.getAssets().open(JsonFileName);

            // The buffer is sized from available() and filled with a single read call.
            int size = is.available();

            byte[] buffer = new byte[size];


            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            return null;
        }

        return json;

    }
}
