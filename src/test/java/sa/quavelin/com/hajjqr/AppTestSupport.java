package sa.quavelin.com.hajjqr;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;


import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.function.BooleanSupplier;

import sa.quavelin.com.hajjqr.CoreApp.Constants.Constants;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.LoginRespDao;
import sa.quavelin.com.hajjqr.application.AppController;
import standin.StandInServer;

/**
 * Starts the stand-in server once, points the app at it, and launches screens the way the app
 * reaches them, waiting on the main looper for answers that come back from other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static final StandInServer server = startServer();

    private static StandInServer startServer() {
        try {
            StandInServer started = new StandInServer("stubs/server/webservices-data.json");
            System.setProperty("hajjqr.baseUrl", started.baseUrl());
            return started;
        } catch (Exception e) {
            throw new IllegalStateException(e);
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
     * Signs staff1 in through the app's own login call, stores the session as the login and terms
     * screens do, and opens the main screen (with the lookups fresh, so no refresh starts).
     */
    protected static MainActivity launchMain() throws Exception {
        prefs().edit().putString(Constants.U_Key1, "staff1").putString(Constants.U_Key111, "Pass@123").commit();
        LoginRespDao login = AppController.getRestClient().getApiService().LoginUser().execute().body();
        prefs().edit().putLong(Constants.TT5, login.getResponseTime()).putString(Constants.T1, login.getTemp4())
                .putBoolean(Constants.USER_LOGGED_IN, true).putLong("UPDATES_DATE", System.currentTimeMillis()).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        return activity;
    }
}
