/*
 * Builds the four pages of a tabbed details pager for one pilgrim record. Each page is described
 * by a JSON layout file in the app's assets. The first two layouts supply a flat "formArray" and
 * become list fragments; the last two supply a "SectionsArray" and become sectioned fragments.
 * Every page is given the same response object. Page titles come from "Title-ar" or "Title"
 * depending on the current language. initTabs fills Title and TabsArray at matching indexes, and
 * getCount, getItem and getPageTitle read both lists by that shared position.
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
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.HajjDetailsSectionListFragment;
import sa.quavelin.com.hajjqr.application.AppController;

public class ExternalHajjDetailsTabsAdapter extends FragmentPagerAdapter {
    /**
     * Page titles, kept at the same indexes as TabsArray so that getPageTitle and getItem agree on
     * each position.
     */
    ArrayList<String> Title = new ArrayList<String>();
    /**
     * The record that every page displays; the same object is passed unchanged to each fragment.
     */
    JsonObject HajjResponseData;
    private Context context;
    ArrayList<Fragment> TabsArray = new ArrayList<Fragment>();

    /**
     * The context must be set before initTabs runs, because loading the asset layouts goes through
     * it.
     */
    public ExternalHajjDetailsTabsAdapter(FragmentManager fm, Context context, JsonObject data) {
        super(fm);
        this.context = context;
        this.HajjResponseData = data;
        initTabs();
    }



    /**
     * Replaces both lists, so calling this again rebuilds the pages instead of appending to them.
     * Pages appear in the order they are added: info, establishment, package, housing.
     */
    public void initTabs() {
        TabsArray = new ArrayList<Fragment>();
        Title = new ArrayList<String>();

        JsonParser parser = new JsonParser();
        JsonObject infoJson = parser.parse(loadJSONFromAsset("haj_info.json")).getAsJsonObject();


        JsonArray infoFormArray = infoJson.get("formArray").getAsJsonArray();
        String infoTitle ;
        if (AppController.Language_Manager.isCurrentLangARabic())
            infoTitle=infoJson.get("Title-ar").getAsString();
        else
            infoTitle=infoJson.get("Title").getAsString();

        Title.add(infoTitle);
        // The form array lists the fields to show, and the fragment resolves each of them against
        // the record.
        HajjDataListFragment infoFragment =  HajjDataListFragment.newInstance(infoFormArray,HajjResponseData,infoTitle);
        TabsArray.add(infoFragment);

        JsonObject establishmentJson = parser.parse(loadJSONFromAsset("haj_establishment.json")).getAsJsonObject();
        JsonArray establishmentFormArray = establishmentJson.get("formArray").getAsJsonArray();
        String establishmentTitle;
        if (AppController.Language_Manager.isCurrentLangARabic())
            establishmentTitle=establishmentJson.get("Title-ar").getAsString();
        else
            establishmentTitle=establishmentJson.get("Title").getAsString();
        HajjDataListFragment establishmentFragment =  HajjDataListFragment.newInstance(establishmentFormArray,HajjResponseData,establishmentTitle);
        TabsArray.add(establishmentFragment);
        Title.add(establishmentTitle);
        ///////////////////////Package Info//////////
        JsonObject packageJson = parser.parse(loadJSONFromAsset("package_info.json")).getAsJsonObject();
        // The package and housing layouts use "SectionsArray" rather than "formArray", which is
        // why they go to the sectioned fragment instead of the list fragment.
        JsonArray packagesArray = packageJson.get("SectionsArray").getAsJsonArray();
        String packageInfoTitle;
        if (AppController.Language_Manager.isCurrentLangARabic())
            packageInfoTitle=packageJson.get("Title-ar").getAsString();
        else
            packageInfoTitle=packageJson.get("Title").getAsString();

        HajjDetailsSectionListFragment packageInfoFragment =  HajjDetailsSectionListFragment.newInstance(packagesArray,HajjResponseData,packageInfoTitle);
        TabsArray.add(packageInfoFragment);
        Title.add(packageInfoTitle);

        /////////////////////////Housing info//////////////
        JsonObject housingJson = parser.parse(loadJSONFromAsset("hajj_housing_info.json")).getAsJsonObject();
        JsonArray housingSectionsArray = housingJson.get("SectionsArray").getAsJsonArray();
        String housingTitle;
        if (AppController.Language_Manager.isCurrentLangARabic())
            housingTitle=housingJson.get("Title-ar").getAsString();
        else
            housingTitle=housingJson.get("Title").getAsString();
        HajjDetailsSectionListFragment housingFragment =  HajjDetailsSectionListFragment.newInstance(housingSectionsArray,HajjResponseData,housingTitle);
        TabsArray.add(housingFragment);
        Title.add(housingTitle);

    }

    @Override
    public int getCount() {
        // Returns four once initTabs has completed, since initTabs adds exactly four pages.
        return TabsArray.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment built in initTabs rather than creating a new one, so each position
        // maps to one fixed instance.
        return TabsArray.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Title.get(position);
    }


    /**
     * Reads a whole asset into a string, decoding it as UTF-8. An IOException while opening or
     * reading returns null instead of throwing.
     */
    public String loadJSONFromAsset(String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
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
