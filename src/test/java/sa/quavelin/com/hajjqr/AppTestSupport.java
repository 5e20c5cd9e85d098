package sa.quavelin.com.hajjqr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import androidx.fragment.app.Fragment;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import sa.quavelin.com.hajjqr.CoreApp.Constants.Constants;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.LoginRespDao;
import sa.quavelin.com.hajjqr.Fragments.Popups.SearchPopUpFragment;
import sa.quavelin.com.hajjqr.application.AppController;
import standin.StandInServer;

/**
 * Starts the stand-in server once, points the app at it, and launches screens the way the app
 * reaches them, waiting on the main looper for answers that come back from other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static StandInServer server;
    private static ActivityController<MainActivity> mainScreen;

    /** Runs before the first test's application starts, so the app is built against the server. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer("stubs/server/webservices-data.json");
            System.setProperty("hajjqr.baseUrl", server.baseUrl());
        }
    }

    protected static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    /** Runs the main looper until done holds, taking what other threads post to it. */
    protected static void waitFor(BooleanSupplier done) {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10000;
        main.idle();
        while (!done.getAsBoolean()) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                throw new AssertionError("timed out");
            }
            main.poll(Math.min(left, 50));
            main.idle();
        }
    }

    /**
     * Signs staff1 in through the app's own login call and stores the session as the login screen
     * does, with the lookups fresh so that no refresh starts.
     */
    protected static void signIn() throws Exception {
        prefs().edit().clear().putString(Constants.USER_NAME, "staff1").putString(Constants.USER_PASSWORD, "Pass@123").commit();
        LoginRespDao login = AppController.getRestClient().getApiService().LoginUser().execute().body();
        prefs().edit().putLong(Constants.TOKEN_TIME, login.getResponseTime()).putString(Constants.USER_TOKEN, login.getTemp4())
                .putLong("UPDATES_DATE", System.currentTimeMillis()).commit();
    }

    /**
     * Waits until the answer set for this path has gone out and no call is still being read (each
     * runs on a thread named after its address), then runs what the calls handed to the app.
     */
    protected static void answerTaken(String path) {
        waitFor(() -> server.answered(path)
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in, accepts the terms as stored, and opens the main screen. */
    protected static MainActivity launchMain() throws Exception {
        signIn();
        prefs().edit().putBoolean(Constants.USER_LOGGED_IN, true).commit();
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> true);
        return mainScreen.get();
    }

    /** Rebuilds the main screen from its saved state, as a rotation does. */
    protected static MainActivity rotate() {
        mainScreen.recreate();
        settle();
        return mainScreen.get();
    }

    /** The texts a person sees in this view, one a line; buttons with their state. */
    protected static String screenText(View view) {
        if (!view.isShown()) {
            return "";
        }
        String text = "";
        if (view instanceof Button) {
            text = "[button] " + ((Button) view).getText() + (view.isEnabled() ? " (enabled)" : " (disabled)") + "\n";
        } else if (view instanceof EditText) {
            text = "[field] " + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "\n";
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text = ((TextView) view).getText() + "\n";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text += screenText(((ViewGroup) view).getChildAt(i));
            }
        }
        return text;
    }

    /** What the dialog shown last says, or "" when none is showing. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : screenText(dialog.getWindow().getDecorView());
    }

    /** Taps a view of the screen and lets the screen settle and draw. */
    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static Fragment shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Opens the searchable popup that this button shows. */
    protected static SearchPopUpFragment popup(MainActivity activity, int buttonId) {
        tap(activity, buttonId);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchPopUpFragment && fragment.isAdded()) {
                return (SearchPopUpFragment) fragment;
            }
        }
        throw new AssertionError("no popup");
    }

    /** Picks the row with this title in the popup that this button shows. */
    protected static void pick(MainActivity activity, int buttonId, String title) {
        ListView list = popup(activity, buttonId).getView().findViewById(R.id.search_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Map<?, ?>) list.getAdapter().getItem(i)).get("TITLE").equals(title)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        settle();
    }
}
