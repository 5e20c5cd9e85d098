/*
 * Covers the two main tabs and the settings tab: titles, about screen, language switch, lookup
 * refresh and help-line calls. It also tests the timing rules of LookupsManager and the
 * connectivity monitor of AppController. The refresh tests watch the MainActivity hud,
 * LookupsManager.isLoading and the UPDATES_DATE preference. A sync counts as ended only when both
 * lookup answers are in: the hud hides and UPDATES_DATE is written. A failed answer still counts
 * towards that end. setOnline changes the active network that the app's connectivity checks see.
 */
package sa.quavelin.com.hajjqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import io.realm.Realm;
import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.EstablishmentBean;
import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.LuHajjEstBranchBean;
import sa.quavelin.com.hajjqr.CoreApp.LookupsManager.LookupsManager;
import sa.quavelin.com.hajjqr.Fragments.AboutUs.AboutUsFragment;
import sa.quavelin.com.hajjqr.application.AppController;

/** The main tabs and the settings tab: about, language, lookup refresh, help lines; the monitor. */
public class SettingsTest extends AppTestSupport {

    private static String title(MainActivity main) {
        // The screen title shows the name of the current tab or screen.
        return ((TextView) main.findViewById(R.id.screenTitle)).getText().toString();
    }

    private static void settingsTab(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means a connected Wi-Fi NetworkInfo. Offline means no active network at all.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void titleFollowsTheTabAndAboutOpens() throws Exception {
        MainActivity main = launchMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals("Search", pager.getAdapter().getPageTitle(0));
        assertEquals("Settings", pager.getAdapter().getPageTitle(1));
        assertEquals("Search", title(main));
        settingsTab(main);
        // Moving the pager to settings changes the screen title.
        assertEquals("Settings", title(main));

        tap(main, R.id.AboutUs);
        assertTrue(shownFragment(main) instanceof AboutUsFragment);
        assertTrue(screenText(main.getWindow().getDecorView()).contains("Version 1.0"));
    }

    @Test
    public void arabicIsKeptAndAppliedAtStartThenEnglishAgain() throws Exception {
        MainActivity main = launchMain();
        settingsTab(main);
        tap(main, R.id.selectLanguage);
        // Item 0 of the language dialog picks Arabic. The app then restarts MainActivity with a
        // new intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // The restarted activity is built from that intent, so it starts in the chosen language.
        MainActivity arabic = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        settle();
        assertEquals("\u0627\u0644\u0628\u062d\u062b", title(arabic));
        ImageView arrow = arabic.findViewById(R.id.passportArrow);
        assertEquals(R.drawable.arrow_left, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        tap(arabic, R.id.exteralEstablishmentSearch_BTN);
        // The establishment picker lists Arabic names and sets the chosen one as the button label.
        pick(arabic, R.id.selecEstablish_btn, "\u0645\u0624\u0633\u0633\u0629 \u0645\u0637\u0648\u0641\u064a \u062d\u062c\u0627\u062c \u062a\u0631\u0643\u064a\u0627");
        assertEquals("\u0645\u0624\u0633\u0633\u0629 \u0645\u0637\u0648\u0641\u064a \u062d\u062c\u0627\u062c \u062a\u0631\u0643\u064a\u0627",
                ((TextView) arabic.findViewById(R.id.selecEstablish_btn)).getText().toString());

        arabic.onBackPressed();
        settle();
        settingsTab(arabic);
        tap(arabic, R.id.selectLanguage);
        // Item 1 switches back to English and restarts again.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        MainActivity english = Robolectric.buildActivity(MainActivity.class, shadowOf(arabic).getNextStartedActivity()).setup().get();
        assertEquals("Search", title(english));
        ImageView englishArrow = english.findViewById(R.id.passportArrow);
        assertEquals(R.drawable.arrow_right, shadowOf(englishArrow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void refreshFetchesBothLookupsWhileTheHudShows() throws Exception {
        MainActivity main = launchMain();
        Realm realm = Realm.getDefaultInstance();
        // Launching runs the first lookup load. Waiting for its four branches keeps it from
        // refilling the tables after the deletes below.
        waitFor(() -> realm.where(LuHajjEstBranchBean.class).count() == 4);
        realm.beginTransaction();
        realm.delete(EstablishmentBean.class);
        realm.delete(LuHajjEstBranchBean.class);
        realm.commitTransaction();
        // Removing the date, together with the emptied tables, makes the refresh below start from
        // nothing.
        prefs().edit().remove("UPDATES_DATE").commit();

        settingsTab(main);
        main.findViewById(R.id.refreshBtn).performClick();
        // The hud is already showing when the click returns.
        assertTrue(main.hud.isShowing());
        waitFor(() -> !main.hud.isShowing());
        // The refresh fills both lookups again: three establishments and four branches.
        waitFor(() -> realm.where(EstablishmentBean.class).count() == 3 && realm.where(LuHajjEstBranchBean.class).count() == 4);
        assertTrue(prefs().getLong("UPDATES_DATE", 0) > 0);

        setOnline(false);
        tap(main, R.id.refreshBtn);
        // Offline, the refresh button shows an alert instead of fetching.
        assertTrue(dialogText().contains("\u064a\u0631\u062c\u064a \u0627\u0644\u062a\u0623\u0643\u062f"));
    }

    @Test
    public void startRefreshesOnlyWhenDueAndAFailedAnswerStillEndsTheSync() throws Exception {
        MainActivity fresh = launchMain();
        assertFalse(AppController.lookupsManager.isLoading());
        // A launch that does not need a refresh never creates the hud.
        assertNull(fresh.hud);

        prefs().edit().remove("UPDATES_DATE").commit();
        // With no stored date the next launch is due a refresh, and its service-groups answer is
        // made unparseable.
        server.answerNext("/Ershad/SearchLookups/getAllServiceGroups", 200, "application/json", "not json");
        MainActivity due = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(due.hud != null);
        // Even after that failed answer the sync ends: the hud hides and the date is stored.
        waitFor(() -> !AppController.lookupsManager.isLoading());
        assertFalse(due.hud.isShowing());
        assertTrue(prefs().getLong("UPDATES_DATE", 0) > 0);
    }

    @Test
    public void syncEndsOnlyWhenBothAnswersAreIn() throws Exception {
        MainActivity main = launchMain();
        LookupsManager lookups = AppController.lookupsManager;
        // Pointing the manager at this activity lets IsServicesFinished hide this activity's hud.
        lookups.activityInstance = main;
        main.showProgressDialog("");
        prefs().edit().remove("UPDATES_DATE").commit();
        // finishedServices is private, so it is set through reflection to act out each answer
        // arriving.
        Field finished = LookupsManager.class.getDeclaredField("finishedServices");
        finished.setAccessible(true);

        // With one of the two answers counted, the sync keeps loading, the hud stays up and no
        // date is written.
        finished.setInt(lookups, 1);
        lookups.IsServicesFinished();
        assertTrue(lookups.isLoading());
        assertTrue(main.hud.isShowing());
        assertFalse(prefs().contains("UPDATES_DATE"));

        // With the second answer counted, loading stops, the hud hides and UPDATES_DATE is
        // written.
        finished.setInt(lookups, 2);
        lookups.IsServicesFinished();
        assertFalse(lookups.isLoading());
        assertFalse(main.hud.isShowing());
        assertTrue(prefs().contains("UPDATES_DATE"));
    }

    @Test
    public void updateIsDueAfter24Hours() {
        Context app = RuntimeEnvironment.getApplication();
        LookupsManager lookups = AppController.lookupsManager;
        // With no stored date an update is always due.
        assertTrue(lookups.isValidToUpdate(app));
        long hour = 60 * 60 * 1000;
        prefs().edit().putLong("UPDATES_DATE", System.currentTimeMillis() - 23 * hour).commit();
        assertFalse(lookups.isValidToUpdate(app));
        prefs().edit().putLong("UPDATES_DATE", System.currentTimeMillis() - 24 * hour).commit();
        assertTrue(lookups.isValidToUpdate(app));
    }

    @Test
    public void helpLineAsksForThePermissionThenCalls() throws Exception {
        MainActivity main = launchMain();
        settingsTab(main);
        tap(main, R.id.phonenumber_text);
        // Without the permission, the first tap asks for CALL_PHONE instead of calling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Whatever activity was started here, it is not a call.
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(main).getNextStartedActivity().getAction()));

        // Once the permission is granted, the other number starts an ACTION_CALL with a tel URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(main, R.id.outkingdomnumber_text);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15555550100", call.getDataString());
    }

    @Test
    public void connectivityMonitorFollowsBroadcasts() {
        AppController app = AppController.getInstance();
        // The one-element array lets the lambda record the last value it was given.
        Boolean[] told = new Boolean[1];
        // The monitor is set up before the callback is installed, and the callback then receives
        // every broadcast.
        app.initilaizeNetworkMonitore();
        app.connectivityCallBack = connected -> told[0] = connected;

        setOnline(false);
        // The broadcast makes the monitor read the network state again. settle lets its receiver
        // run.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        // The static isConnected flag and the callback both follow each change.
        assertFalse(AppController.isConnected);
        assertEquals(false, told[0]);

        setOnline(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertTrue(AppController.isConnected);
        assertEquals(true, told[0]);
    }
}
