/*
 * Settings screen with buttons for an about page, a language picker, a lookup sync and sign-out,
 * and two text views that place phone calls. Sign-out clears the stored login keys from the app's
 * private shared preferences and sends the user to the login screen. Every action goes through the
 * host activity cast to MainActivity, so the fragment only works there.
 */
package sa.quavelin.com.hajjqr.Fragments.MainTabs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import sa.quavelin.com.hajjqr.CoreApp.Constants.Constants;
import sa.quavelin.com.hajjqr.CoreApp.Language.LanguageManager;
import sa.quavelin.com.hajjqr.CoreApp.NetworkServices.NetworkHelper;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class SettingsFragment extends Fragment {
    /**
     * Spiner Language
     */
    String[] values = new String[]{
            LanguageManager.English,
            LanguageManager.Arabic
    };

    public static LanguageManager Language_Manager;

    //Components
    Button AboutUs, selectLanguage, refreshBtn, signOutBtn;
    /**
     * Opened in onCreateView under the file name from the preference_file_key resource, and used
     * by logOut, which must therefore run after the view is created.
     */
    SharedPreferences sharedPref;

    TextView phonenumber_text, outkingdomnumber_text;


    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        phonenumber_text = rootView.findViewById(R.id.phonenumber_text);
        outkingdomnumber_text = rootView.findViewById(R.id.outkingdomnumber_text);
        refreshBtn = rootView.findViewById(R.id.refreshBtn);
        AboutUs = rootView.findViewById(R.id.AboutUs);
        selectLanguage = rootView.findViewById(R.id.selectLanguage);
        signOutBtn = rootView.findViewById(R.id.signOutBtn);
        //Shared Prefrence
        sharedPref = getActivity().getSharedPreferences(
                AppController.getInstance().getString(R.string.preference_file_key), Context.MODE_PRIVATE);


        AboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).GoToAboutUSFragment();
            }
        });

        selectLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLangugePicker();
            }
        });
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sync needs a connection. Without one, an error alert with a fixed message is
                // shown and nothing else happens.
                if (NetworkHelper.getInstance().isConnected()) {
                    // Assigned before the sync starts, so the lookups manager holds the current
                    // activity while it runs.
                    AppController.lookupsManager.activityInstance = (MainActivity) getActivity();
                    AppController.lookupsManager.SyncAllLookups(getActivity());
                } else {
                    AppController.getInstance().showErrorAlert("\u064a\u0631\u062c\u064a \u0627\u0644\u062a\u0623\u0643\u062f \u0645\u0646 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0623\u0646\u062a\u0631\u0646\u062a", getActivity());
                }

            }
        });

        signOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logOut();
            }
        });

        //called phone numbers
        outkingdomnumber_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_CALL needs the call-phone permission. Without it, this tap only asks
                // MainActivity to check the permission, and no call is placed.
                if (((MainActivity) getActivity()).IsPhoneCallPermissionGrantet()) {

                    // This number is written in international format, while the other text view
                    // dials a local number.
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+15555550100"));
                    startActivity(callIntent);
                } else {
                    ((MainActivity) getActivity()).checkPhoneCallPermission();
                }
            }
        });

        phonenumber_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (((MainActivity) getActivity()).IsPhoneCallPermissionGrantet()) {

                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5555550101"));
                    startActivity(callIntent);
                } else {
                    ((MainActivity) getActivity()).checkPhoneCallPermission();
                }
            }
        });


        return rootView;

    }


    /**
     * LogOut
     */
    public void logOut() {

        // Only the four login keys are removed, so other settings in the same file are kept.
        // commit writes synchronously, so the keys are gone before the login screen opens.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(Constants.USER_LOGGED_IN);
        editor.remove(Constants.USER_NAME);
        editor.remove(Constants.USER_PASSWORD);
        editor.remove(Constants.USER_TOKEN);
        editor.commit();
        ((MainActivity) getActivity()).GotoLoginActivity();


    }


    public void ShowLangugePicker() {
        // The comparison below matches the chosen item against the same literal as item 0, so
        // choosing item 0 calls changeLanguageToArabic and any other choice calls
        // changeLanguageToEnglish.
        final CharSequence[] items = {"\u0639\u0631\u0628\u064a", "English"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.Select_Language))
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        if (items[which] == "\u0639\u0631\u0628\u064a") {
                            ((MainActivity) getActivity()).changeLanguageToArabic();
                        } else {
                            ((MainActivity) getActivity()).changeLanguageToEnglish();
                        }

                    }
                });
        // Choosing an item closes the dialog; the language change itself is carried out by
        // MainActivity.
        builder.show();
    }

}
