package sa.quavelin.com.hajjqr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start command (see README): runs the app from its launcher against the stand-in server, lets
 * the splash pass and prints what the screen shows.
 */
public class StartApp extends AppTestSupport {

    @Test
    public void start() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("App server: " + System.getProperty("hajjqr.baseUrl"));
        System.out.println("Screen: " + login.getClass().getSimpleName());
        System.out.print(screenText(login.getWindow().getDecorView()));
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
