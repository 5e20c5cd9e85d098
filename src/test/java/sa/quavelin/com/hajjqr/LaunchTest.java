/*
 * Checks how the login activity starts. During the splash delay the login card stays hidden;
 * afterwards it appears, with sign-in enabled only when the device is not rooted. A stored session
 * skips the card and opens the main screen directly.
 */
package sa.quavelin.com.hajjqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.scottyab.rootbeer.RootBeer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import sa.quavelin.com.hajjqr.CoreApp.Constants.Constants;

public class LaunchTest extends AppTestSupport {

    @Test
    public void splashThenLoginCardWithRootCheckInForce() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View card = login.findViewById(R.id.cardViewLoginComponent);
        assertEquals(View.GONE, card.getVisibility());

        // Advances the main looper by five seconds of simulated time to cover the splash delay; no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, card.getVisibility());
        // The root check is run here as well, so the expected button state follows whatever this
        // environment reports.
        boolean rooted = new RootBeer(login).isRooted();
        assertEquals(!rooted, login.findViewById(R.id.Sign_In_BTN).isEnabled());
    }

    @Test
    public void storedSessionGoesStraightToMain() {
        // A stored logged-in flag plus a token is treated as a session.
        prefs().edit().putBoolean(Constants.USER_LOGGED_IN, true).putString(Constants.USER_TOKEN, "token").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After starting the main screen, the login activity finishes and its card is never shown.
        assertTrue(login.isFinishing());
        assertFalse(login.findViewById(R.id.cardViewLoginComponent).isShown());
    }
}
