/*
 * Shows terms text that cannot be edited, with a checkbox and accept and reject buttons. Reject
 * removes the stored login keys and hands control to MainActivity's login screen. Accept works
 * only when the box is ticked: it writes the logged-in flag to the preference file, then saves a
 * UserBean built from the stored user name to Realm asynchronously. MainActivity opens the main
 * screen only if that save succeeds. The fragment must be hosted by MainActivity, because both
 * paths cast getActivity() to it.
 */
package sa.quavelin.com.hajjqr.Fragments.TermsAndConditions;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.realm.Realm;

import sa.quavelin.com.hajjqr.CoreApp.Constants.Constants;
import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.UserBean;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class TermsAndConditionsFragment extends Fragment {

    EditText ed_terms;
    Button btn_terms_accept;
    Button btn_terms_reject;
    CheckBox check_terms;
    /**
     * Copied from the checkbox on every click; accept reads this flag, not the box itself.
     */
    boolean isChecked = false;
    public static TermsAndConditionsFragment newInstance() {
        TermsAndConditionsFragment fragment = new TermsAndConditionsFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);

        ed_terms = view.findViewById(R.id.ed_terms);
        btn_terms_accept = view.findViewById(R.id.btn_terms_accept);
        btn_terms_reject = view.findViewById(R.id.btn_terms_reject);
        check_terms = view.findViewById(R.id.check_terms);
        // With no key listener the EditText still shows and scrolls its text but does not accept
        // typing.
        ed_terms.setKeyListener(null);



        check_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(check_terms.isChecked()){
                isChecked = true;
                }else {
                    isChecked = false;
                }
            }
        });


        btn_terms_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });

        btn_terms_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isChecked){
                    // The same preference file name resource is used here, in logout and in
                    // checkUser, so all three read and write one store.
                    SharedPreferences sharedPref = AppController.getInstance().getSharedPreferences(
                            AppController.getInstance().getApplicationContext().getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean(Constants.USER_LOGGED_IN, true);
                    editor.commit();
                    editor.apply();
                    // The logged-in flag is already committed at this point, so it stays true even
                    // if the Realm save below reports an error.
                    checkUser();
                }else {
                    Toast.makeText(getActivity(), getString(R.string.read_conditions_hint), Toast.LENGTH_SHORT).show();

                }
            }
        });


        return view;
    }

    /**
     * Removes the four login keys with a synchronous commit, so they are gone before the login
     * screen opens.
     */
    public void logout(){
        SharedPreferences sharedPref = AppController.getInstance().getSharedPreferences(
                AppController.getInstance().getApplicationContext().getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(Constants.USER_LOGGED_IN);
        editor.remove(Constants.USER_NAME);
        editor.remove(Constants.USER_PASSWORD);
        editor.remove(Constants.USER_TOKEN);
        editor.commit();
        ((MainActivity)getActivity()).GotoLoginActivity();
    }
    /**
     * Builds the UserBean from the stored user name, using an empty string when none is saved, and
     * marks it as checked.
     */
    public void checkUser() {
//*************************************** Save info to local realm DB start ********************
        SharedPreferences sharedPref = AppController.getInstance().getSharedPreferences(
                AppController.getInstance().getApplicationContext().getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        final UserBean userBean = new UserBean();
        userBean.setUserNmae(sharedPref.getString(Constants.USER_NAME, ""));

        userBean.setChecked(true);
        // This instance stays open until the async transaction ends; it is closed in the success
        // callback or the error callback.
        final Realm myRealm = Realm.getDefaultInstance();
        myRealm.beginTransaction();
        myRealm.where(UserBean.class).findAll();
        myRealm.commitTransaction();
        myRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyToRealmOrUpdate inserts the bean, or overwrites an existing row that has the
                // same primary key.
                realm.copyToRealmOrUpdate(userBean);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Realm delivers this callback on the thread that started the transaction, so
                // navigating from here runs on that thread.
                myRealm.close();
                ((MainActivity)getActivity()).GOtoMainScreenFragment();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                myRealm.close();
                Toast.makeText(getActivity(),
                        "حدث خطأ يرجي المحاولة مرة اخري", Toast.LENGTH_SHORT).show();
            }
        });
// *********************************** End saving user information*************************************
    }
}
