package sa.quavelin.com.hajjqr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
        print(login.getWindow().getDecorView());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof Button) {
            System.out.println("[button] " + ((Button) view).getText() + (view.isEnabled() ? " (enabled)" : " (disabled)"));
        } else if (view instanceof EditText) {
            System.out.println("[field] " + ((EditText) view).getHint() + ": " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
