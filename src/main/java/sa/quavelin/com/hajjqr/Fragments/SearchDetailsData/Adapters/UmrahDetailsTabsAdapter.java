/*
 * Builds a four-tab pager for a pilgrim's Umrah details, all sharing one response object. The tabs
 * are, in order: information from an asset form, agencies, medical information from an asset form,
 * and package details. The two form tabs take their titles from the asset, chosen by language. The
 * agency and package tabs take theirs from string resources. Every tab is built in the
 * constructor, and the pager methods only index the two parallel lists.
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
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.UmrahAgencyFragment;
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.UmrahPackageDetailsFragment;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class UmrahDetailsTabsAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Response handed to every tab fragment.
     */
    JsonObject mutamerResponseData;

    /**
     * Parallel lists; the order of the add calls in initTabs fixes the tab order.
     */
    ArrayList<String> Title = new ArrayList<>();
    ArrayList<Fragment> TabsArray = new ArrayList<>();

    public UmrahDetailsTabsAdapter(FragmentManager fm, Context context,JsonObject mutamerResponseData) {
        super(fm);
        this.context = context;
        this.mutamerResponseData = mutamerResponseData;
        initTabs();
    }

    public void initTabs() {
        // Fresh lists, so a second call rebuilds the four tabs instead of appending to them.
        TabsArray = new ArrayList<>();

        Title = new ArrayList<>();
        JsonParser parser = new JsonParser();

        // The asset must have "formArray", "Title" and "Title-ar"; the form rows are read by
        // HajjDataListFragment.
        JsonObject mutamer_info_json = parser.parse(loadJSONFromAsset("mutamer_info.json")).getAsJsonObject();
        JsonArray mutamer_info_JsonArray = mutamer_info_json.get("formArray").getAsJsonArray();
        String information= "";
        if (AppController.Language_Manager.isCurrentLangARabic()) {
            information = mutamer_info_json.get("Title-ar").getAsString();
        } else {
            information = mutamer_info_json.get("Title").getAsString();
        }
        HajjDataListFragment mutamer_infodata = HajjDataListFragment.newInstance(mutamer_info_JsonArray, this.mutamerResponseData, information);
        TabsArray.add(mutamer_infodata);
        Title.add(information);

        // The agency tab uses the same resource string for the fragment title and the tab label,
        // so the two always match.
        UmrahAgencyFragment umrahAgencyFragment = UmrahAgencyFragment.newInstance(this.mutamerResponseData,
                this.context.getString(R.string.umrah_agencies));

        TabsArray.add(umrahAgencyFragment);
        Title.add(this.context.getString(R.string.umrah_agencies));


        // The medical tab follows the same asset layout as the information tab but reads a
        // different file.
        JsonObject mutamer_medicalinfo_json = parser.parse(loadJSONFromAsset("mutamer_medicalinfo.json")).getAsJsonObject();
        JsonArray mutamer_medicalinfo_JsonArray = mutamer_medicalinfo_json.get("formArray").getAsJsonArray();

        String medicalinformation= "";
        if (AppController.Language_Manager.isCurrentLangARabic()) {
            medicalinformation = mutamer_medicalinfo_json.get("Title-ar").getAsString();
        } else {
            medicalinformation = mutamer_medicalinfo_json.get("Title").getAsString();
        }
        HajjDataListFragment mutamer_medicalinfodata = HajjDataListFragment.newInstance(mutamer_medicalinfo_JsonArray, this.mutamerResponseData, medicalinformation);
        TabsArray.add(mutamer_medicalinfodata);
        Title.add(medicalinformation);



        // Package details use the same response and the packageInfo string as both the fragment
        // title and the tab label.
        UmrahPackageDetailsFragment mutamerPackageDetailsFragment = UmrahPackageDetailsFragment.newInstance(
                this.mutamerResponseData,this.context.getString(R.string.packageInfo));

        TabsArray.add(mutamerPackageDetailsFragment);
        Title.add(this.context.getString(R.string.packageInfo));




    }

    @Override
    public int getCount() {
        return TabsArray.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt fragment at this position.
        return TabsArray.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Title.get(position);
    }


    /**
     * Reads the named asset into one string decoded as UTF-8, and returns null on IOException.
     */
    public String loadJSONFromAsset(String JsonFileName) {

        String json = null;
        try {

            InputStream is = context.getAssets().open(JsonFileName);

            // The buffer size is taken from available() before a single read.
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
