/*
 * Covers sign-in on LoginActivity, the terms screen of MainActivity, and sign-out, mostly through
 * stored preferences and the next started activity. loginWith builds a fresh login screen each
 * time, types credentials and taps sign-in. Successful login stores USER_TOKEN and TOKEN_TIME and
 * starts MainActivity. Accepting the ticked terms sets USER_LOGGED_IN and saves the user to Realm.
 * Rejecting the terms or signing out starts LoginActivity and removes the session keys.
 */
package sa.quavelin.com.hajjqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import sa.quavelin.com.hajjqr.CoreApp.Constants.Constants;
import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.UserBean;
import sa.quavelin.com.hajjqr.Fragments.MainScreenTabsFragment;

/** Sign in, terms, sign out. */
public class SessionTest extends AppTestSupport {

    /**
     * The login screen with the credentials typed in and sign-in tapped. The clock stays put: on a
     * rooted device the screen closes the app 10 seconds after it opens.
     */
    private static LoginActivity loginWith(String username, String password) {
        // setup takes the activity through create, start and resume, so its views exist before
        // text is typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.userName_field)).setText(username);
        ((EditText) login.findViewById(R.id.password_field)).setText(password);
        // The root check disables the button on these machines: the test begins behind it.
        login.Sign_In_BTN.setEnabled(true);
        login.Sign_In_BTN.performClick();
        return login;
    }

    @Test
    public void goodCredentialsStoreTheTokenAndOpenMain() {
        LoginActivity login = loginWith("staff1", "Pass@123");
        // Sign-in answers asynchronously, so the test waits for the next activity to be started.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().getString(Constants.USER_TOKEN, "").isEmpty());
        assertTrue(prefs().getLong(Constants.TOKEN_TIME, 0) > 0);
    }

    @Test
    public void wrongPasswordEmptyFieldsAndOfflineAreRefused() {
        String invalid = RuntimeEnvironment.getApplication().getString(R.string.invaliduserName);
        LoginActivity login = loginWith("staff1", "wrong");
        waitFor(() -> dialogText().contains(invalid));
        assertNull(shadowOf(login).peekNextStartedActivity());

        login = loginWith("", "Pass@123");
        // An empty username sets an error on the field itself, not a dialog.
        assertEquals(login.getString(R.string.please_enter_username), ((EditText) login.findViewById(R.id.userName_field)).getError());
        login = loginWith("staff1", "");
        assertEquals(login.getString(R.string.please_enter_password), ((EditText) login.findViewById(R.id.password_field)).getError());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The connection alert is asserted without waiting, so it appears during the click itself.
        loginWith("staff1", "Pass@123");
        assertTrue(dialogText().contains(login.getString(R.string.check_connection)));
    }

    @Test
    public void acceptingTickedTermsSavesTheUserAndOpensTheTabs() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Accepting without ticking the box only shows a hint toast, and USER_LOGGED_IN stays
        // unset.
        main.findViewById(R.id.btn_terms_accept).performClick();
        assertEquals(main.getString(R.string.read_conditions_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean(Constants.USER_LOGGED_IN, false));

        main.findViewById(R.id.check_terms).performClick();
        main.findViewById(R.id.btn_terms_accept).performClick();
        // After the box is ticked, acceptance swaps the main container to the tabs.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MainScreenTabsFragment);
        assertTrue(prefs().getBoolean(Constants.USER_LOGGED_IN, false));
        // The signed-in username is saved in the first UserBean in Realm.
        assertEquals("staff1", Realm.getDefaultInstance().where(UserBean.class).findFirst().getUserNmae());
    }

    @Test
    public void rejectingTermsOrSigningOutReturnsToLogin() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rejecting the terms ends the session in the same way as signing out.
        main.findViewById(R.id.btn_terms_reject).performClick();
        assertLoginOpenedWithoutSession(main);

        main = launchMain();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The sign-out button is on the settings tab, selected just above.
        main.findViewById(R.id.signOutBtn).performClick();
        assertLoginOpenedWithoutSession(main);
    }

    /**
     * The session keys must be removed outright, not set to empty values, so contains is checked.
     */
    private static void assertLoginOpenedWithoutSession(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(prefs().contains(Constants.USER_LOGGED_IN));
        assertFalse(prefs().contains(Constants.USER_TOKEN));
        assertFalse(prefs().contains(Constants.USER_NAME));
    }
}
