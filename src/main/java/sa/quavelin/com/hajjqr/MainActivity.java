/*
 * Hosts the signed-in screens as fragments in one container and gives those fragments their
 * navigation, progress, alert, language and call-permission helpers. On a fresh start it shows the
 * main tabs if the stored logged-in flag is set, and the terms screen otherwise. Each screen
 * change goes through showFragment, which replaces the container's content; only search and detail
 * screens are pushed on the back stack. A language change is saved first and then applied by
 * starting a new instance, because attachBaseContext reads the saved language before any resource
 * loads.
 */
package sa.quavelin.com.hajjqr;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import sa.quavelin.com.hajjqr.CoreApp.Constants.Constants;
import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.EstablishmentBean;
import sa.quavelin.com.hajjqr.CoreApp.Language.LanguageManager;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.ErshadSearchHajjReqDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.ErshadSearchHajjRespDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchHouseResp;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchServiceGroupReqDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchServiceGroupRespDao;
import sa.quavelin.com.hajjqr.Fragments.AboutUs.AboutUsFragment;
import sa.quavelin.com.hajjqr.Fragments.Establishments.EstablishmentList;
import sa.quavelin.com.hajjqr.Fragments.Establishments.Establishment_search_fragment;
import sa.quavelin.com.hajjqr.Fragments.HouseSearch.SearchHousesList;
import sa.quavelin.com.hajjqr.Fragments.HouseSearch.Search_houses;
import sa.quavelin.com.hajjqr.Fragments.MainScreenTabsFragment;
import sa.quavelin.com.hajjqr.Fragments.MainTabs.QRReaderFragment;
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.HajjDetailsContainerTabs;
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.MapViewFragment;
import sa.quavelin.com.hajjqr.Fragments.SearchHajjByName.SearchHajjFragment;
import sa.quavelin.com.hajjqr.Fragments.SearchHajjByName.SearchHajjResultListFragment;
import sa.quavelin.com.hajjqr.Fragments.SearchPilgrimsFragment;
import sa.quavelin.com.hajjqr.Fragments.ServiceOfficeGroups.ServiceOffice_Search_Fragment;
import sa.quavelin.com.hajjqr.Fragments.ServiceOfficeGroups.serviceOfficeList;
import sa.quavelin.com.hajjqr.Fragments.TermsAndConditions.TermsAndConditionsFragment;
import sa.quavelin.com.hajjqr.application.AppController;

/**
 * Hosts every screen after sign-in as a fragment in one container. The terms come first until they
 * are accepted, then the main tabs; each search screen is pushed on the back stack.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * This request code is passed with the CALL_PHONE request, so the permission result can be
     * matched to it.
     */
    public static final int PHONE_CALL_PERMISSION_REQUEST = 1;

    TextView screenTitle;
    /**
     * The overlay is created on first use and then reused, so this activity instance has at most
     * one.
     */
    KProgressHUD hud;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before anything loads resources, so every string and layout
        // here comes from the saved language. The language is read on every attach, which is how a
        // restart after setLanguage picks up the new choice.
        super.attachBaseContext(AppController.Language_Manager.checkCurrentLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        screenTitle = findViewById(R.id.screenTitle);

        // This runs only on a fresh start. After a rotation or a process restore, the fragment
        // manager puts back the shown fragment and its back stack, and replacing them here would
        // drop both.
        if (savedInstanceState == null) {
            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);
            // A false or missing flag shows the terms screen as the root, with nothing beneath it.
            if (sharedPref.getBoolean(Constants.USER_LOGGED_IN, false)) {
                GOtoMainScreenFragment();
            } else {
                showFragment(TermsAndConditionsFragment.newInstance(), false);
            }
        }

        // This check runs on every creation, rotations included. The current instance is stored on
        // the lookups manager before the sync starts.
        if (AppController.lookupsManager.isValidToUpdate(this)) {
            AppController.lookupsManager.activityInstance = this;
            AppController.lookupsManager.SyncAllLookups(this);
        }
    }

    private void showFragment(Fragment fragment, boolean addToBackStack) {
        // replace removes whatever fragment the container holds, so one screen is shown at a time.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment);
        if (addToBackStack) {
            // A recorded transaction is reversed by Back, which brings the previous screen back.
            transaction.addToBackStack(null);
        }
        // commit schedules the transaction on the main thread instead of running it now, so the
        // new fragment is not yet in the container when this method returns.
        transaction.commit();
    }

    public void setScreenTitle(String title) {
        screenTitle.setText(title);
    }

    public void showProgressDialog(String message) {
        // The first call builds and shows a non-cancellable overlay that stays until hideProgress.
        // Later calls reuse it and only change the label.
        if (hud == null) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDimAmount(0.5f)
                    .setLabel(message)
                    .setCancellable(false);
            hud.show();
        } else {
            hud.setLabel(message);
            hud.show();
        }
    }

    public void hideProgress() {
        // Does nothing if no overlay was ever created.
        if (hud != null) {
            hud.dismiss();
        }
    }

    public void showErrorAlert(String title, String message) {
        // No listener is passed, so the single OK button only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    // <editor-fold defaultstate="collapsed" desc="Navigation">

    public void GOtoMainScreenFragment() {
        // A null name with INCLUSIVE pops every back-stack entry at once. Doing it immediately
        // means the replace below starts on an empty stack, so Back from the tabs leaves the
        // activity instead of returning to a search screen.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The tabs are the root screen, so they are not added to the back stack.
        showFragment(MainScreenTabsFragment.newInstance(), false);
    }

    /**
     * This and each navigation method below build their screen with its newInstance and the given
     * arguments, then push it so Back returns to the caller's screen.
     */
    public void GOtoSearchPilgrimsFragment(String category, String searchType) {
        showFragment(SearchPilgrimsFragment.newInstance(category, searchType), true);
    }

    public void GOtoSearchQRFragment(String category) {
        showFragment(QRReaderFragment.newInstance(category), true);
    }

    public void GoToHouseSearch() {
        showFragment(Search_houses.newInstance(), true);
    }

    public void GoToHouseDetails(SearchHouseResp response, String houseValue) {
        showFragment(SearchHousesList.newInstance(response, houseValue), true);
    }

    public void GoToEstablishmentSearch() {
        showFragment(Establishment_search_fragment.newInstance(), true);
    }

    public void GoToEstablishmentDetails(ArrayList<EstablishmentBean> establishments) {
        showFragment(EstablishmentList.newInstance(establishments), true);
    }

    public void GoToOfficeSearch() {
        showFragment(ServiceOffice_Search_Fragment.newInstance(), true);
    }

    public void GoToServicesOfficeDetails(SearchServiceGroupRespDao response, SearchServiceGroupReqDao request) {
        showFragment(serviceOfficeList.newInstance(response, request), true);
    }

    public void GoToSearchHajjByNameFragment() {
        showFragment(SearchHajjFragment.newInstance(), true);
    }

    public void GoToSearchHajjResultListFragment(ErshadSearchHajjRespDao response, ErshadSearchHajjReqDao request) {
        showFragment(SearchHajjResultListFragment.newInstance(response, request), true);
    }

    public void GoToHajjDetailsTabs(String searchCategory, JsonObject data) {
        showFragment(HajjDetailsContainerTabs.newInstance(searchCategory, data), true);
    }

    public void GoToMapViewFragment(String latitude, String longitude) {
        showFragment(MapViewFragment.newInstance(latitude, longitude), true);
    }

    public void GoToAboutUSFragment() {
        showFragment(AboutUsFragment.newInstance(), true);
    }

    public void popToBackFragment() {
        // Pops asynchronously; with an empty stack it does nothing.
        getSupportFragmentManager().popBackStack();
    }

    public void GotoLoginActivity() {
        Intent i = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before login
        // starts, so Back cannot reach a signed-in screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Language">

    public void changeLanguageToArabic() {
        changeLanguage(LanguageManager.Arabic);
    }

    public void changeLanguageToEnglish() {
        changeLanguage(LanguageManager.English);
    }

    /**
     * Saves the choice and starts the main screen again, so every text is loaded in the new
     * language.
     */
    private void changeLanguage(String language) {
        // The choice is saved before the restart, so the new instance's attachBaseContext reads
        // it.
        LanguageManager.setLanguage(this, language);
        Intent i = new Intent(this, MainActivity.class);
        // Clearing the task drops the old back stack. The new instance therefore goes through
        // onCreate with no saved state and picks the tabs or terms screen again, now in the new
        // language.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Phone call permission">

    public boolean IsPhoneCallPermissionGrantet() {
        // Only reports the current grant; it never prompts.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    public void checkPhoneCallPermission() {
        // Shows the system prompt and returns before the user answers; the result arrives later
        // under PHONE_CALL_PERMISSION_REQUEST.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, PHONE_CALL_PERMISSION_REQUEST);
    }

    // </editor-fold>
}
