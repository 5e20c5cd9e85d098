/*
 * Shows a full-screen splash with a login form, decides after a delay whether to skip straight to
 * MainActivity, and handles sign-in. onCreate binds the views, opens the app's preferences file
 * and posts a 5 second timer. When it fires, a stored logged-in flag plus token sends the user on;
 * otherwise the login card appears. The Sign In button runs validateInput, which fills username
 * and password, then performLogin, which stores them, calls the login API and, on a valid
 * response, replaces the preferences with the returned token values before opening MainActivity.
 * On a rooted device the button is disabled and the app closes after 10 seconds.
 */
package sa.quavelin.com.hajjqr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.scottyab.rootbeer.RootBeer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.quavelin.com.hajjqr.CoreApp.Constants.Constants;
import sa.quavelin.com.hajjqr.CoreApp.NetworkServices.NetworkHelper;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.LoginRespDao;
import sa.quavelin.com.hajjqr.application.AppController;

public class LoginActivity extends AppCompatActivity {


    ImageView logoImage;

    CardView cardViewLoginComponent;

    /**
     * Set only by validateInput as trimmed field text; performLogin reads them, so validation must
     * run first.
     */
    private String username, password;
    /**
     * Splash delay in milliseconds, so 5000 means the decision runs five seconds after onCreate.
     */
    private static int SPLASH_TIME_OUT = 5000;
    /**
     * Assigned in onCreate and read by isUserLoggedIn when the splash timer fires.
     */
    SharedPreferences sharedPref;

    // sign in
    Button Sign_In_BTN;
    // username input
    TextInputLayout userName_TIL;
    // password input
    TextInputLayout password_TIL;
    TextInputEditText userName_field;
    TextInputEditText password_field;


    /**
     * Null until the first showProgressDialog call, then reused for every later request.
     */
    KProgressHUD hud;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the titlebar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before setContentView adds content, which is why these
        // calls come first.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //fullscreen


        // sets up the layout
        setContentView(R.layout.activity_login);

        // linking the XML component
        logoImage = findViewById(R.id.logoImage);
        cardViewLoginComponent = findViewById(R.id.cardViewLoginComponent);
        Sign_In_BTN = findViewById(R.id.Sign_In_BTN);
        userName_TIL = findViewById(R.id.userName_TIL);
        password_TIL = findViewById(R.id.password_TIL);
        userName_field = findViewById(R.id.userName_field);
        password_field = findViewById(R.id.password_field);


        // this is the preferences file
         sharedPref = getSharedPreferences(AppController.getInstance()
                        .getString(R.string.preference_file_key), MODE_PRIVATE);



        // after the splash delay, continue to the main screen or show the login form
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing follows the splash once the user has left it.
                if (isFinishing()) {
                    return;
                }

                if (isUserLoggedIn()){
                    // we already authenticated the user, we should continue
                    Intent i = new Intent(LoginActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the task first, so pressing back in
                    // MainActivity does not return to the splash.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                }
                else{
                    // we want the user to log in then, show the login form
                    cardViewLoginComponent.setVisibility(View.VISIBLE);

                }
            }
        }, SPLASH_TIME_OUT);





        Sign_In_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // validateInput both checks the fields and stores their trimmed values for
                // performLogin.
                if (validateInput()) {
                    performLogin();
                }
            }


        });

        //detects if the device is rooted or not
        RootBeer rootBeer = new RootBeer(getApplicationContext());
        // The splash timer posted above still fires at 5 seconds, while this shutdown waits 10
        // seconds; the button stays disabled either way.
        if (rootBeer.isRooted()) {

            Sign_In_BTN.setEnabled(false);
            AppController.getInstance().showToastError("bad device");

            // Called from onCreate on the main thread, so the runnable executes at once and only
            // schedules the delayed exit.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //close application
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // finishAffinity closes this task's activities, then System.exit ends
                            // the process.
                            finishAffinity();
                            System.exit(0);
                        }
                    }, 10000);
                }
            });


        } else {
            Log.d("hajqr", "not rooted");
        }

    }

    public void performLogin() {

        // When offline only an alert is shown; no progress dialog appears and nothing is stored.
        if (NetworkHelper.getInstance().isConnected()) {

            showProgressDialog(null);

            // The credentials are written before the request; commit writes synchronously and its
            // result is not checked.
            SharedPreferences.Editor editor = AppController.getInstance()
                    .getSharedPreferences(AppController.getInstance()
                            .getString(R.string.preference_file_key), MODE_PRIVATE).edit();

            editor.putString(Constants.USER_NAME,username);
            editor.putString(Constants.USER_PASSWORD,password);
            editor.commit();

            Call<LoginRespDao> call = AppController.getRestClient().getApiService().LoginUser();

            call.enqueue(new Callback<LoginRespDao>() {
                @Override
                public void onResponse(Call<LoginRespDao> call, Response<LoginRespDao> response) {

                    // Hidden first so the spinner goes away on every outcome, including error
                    // alerts.
                    hideProgress();

                    // Retrofit leaves body null for non-2xx replies, so HTTP errors land in the
                    // same invalid-username alert as a non-zero errorId.
                    if(response!=null && response.body()!=null && response.body().errorId == 0){



                        // A zero or negative responseTime is treated as a rejected login, e.g.
                        // errorId 0 with responseTime 0 still shows the alert.
                        if (response.body().responseTime>0)
                        {


                            //clears out the shared prefernces file
                            clearSharedPrefrences();


                            SharedPreferences.Editor editor = AppController.getInstance()
                                    .getSharedPreferences(AppController.getInstance()
                                            .getString(R.string.preference_file_key), MODE_PRIVATE).edit();

                            editor.putLong(Constants.TOKEN_TIME,response.body().getResponseTime());
                            // The USER_TOKEN written here is one of the two keys isUserLoggedIn
                            // requires on the next launch.
                            editor.putString(Constants.USER_TOKEN,response.body().getTemp4());
                            editor.putString(Constants.T2,response.body().getTemp1());
                            editor.putString(Constants.T3,response.body().getTemp2());
                            editor.putString(Constants.T4,response.body().getTemp3());

                            editor.commit();


                            Intent i = new Intent(LoginActivity.this, MainActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();

                        }
                        else
                        {
                            AppController.getInstance().showErrorAlert(getString(R.string.invaliduserName),LoginActivity.this);

                        }

                    }
                    else
                    {
                        AppController.getInstance().showErrorAlert(getString(R.string.invaliduserName),LoginActivity.this);
                    }

                }

                @Override
                public void onFailure(Call<LoginRespDao> call, Throwable t) {

                    hideProgress();
                    // Network and parsing failures show the same message as bad credentials.
                    AppController.getInstance().showErrorAlert(getString(R.string.invaliduserName),LoginActivity.this);
                }
            });
        } else {
            AppController.getInstance().showErrorAlert(getString(R.string.check_connection), this);
        }
    }




    public void showProgressDialog(String message) {
        // First call builds a non-cancellable spinner dimming the screen by half; later calls
        // relabel and re-show that instance.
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

    /*
     * Hide progress
     * */
    public void hideProgress() {
        // Does nothing if no dialog was ever created, so it can be called before any request.
        if (hud != null) {
            hud.dismiss();
        }

    }

    public void clearSharedPrefrences()
    {

        SharedPreferences.Editor editor = AppController.getInstance()
                .getSharedPreferences(AppController.getInstance()
                        .getString(R.string.preference_file_key), MODE_PRIVATE).edit();
        // clear marks all keys of this preferences file for removal; the commit below applies it.
        editor.clear();
        editor.commit();
    }

    public boolean isUserLoggedIn(){

        // Both keys must exist and hold usable values: a true flag with an empty token returns
        // false.
        if (sharedPref.contains(Constants.USER_LOGGED_IN) && sharedPref.contains(Constants.USER_TOKEN)) {
            boolean isLoggedIn = sharedPref.getBoolean(Constants.USER_LOGGED_IN, false);
            String token = sharedPref.getString(Constants.USER_TOKEN,"");

            if (isLoggedIn && token.length() != 0) {

                return true;

            }
        }

        return false;
    }




    private boolean validateInput() {
        // Trimming makes whitespace-only input count as empty.
        username = userName_field.getText().toString().trim();
        password = password_field.getText().toString().trim();
        // The username is checked first, so when both fields are empty only the username error
        // shows and it gets focus.
        if (username != null && username.length() > 0) {
            if (password != null && password.length() > 0) {
                return true;
            } else {
                password_field.setError(getString(R.string.please_enter_password));
                password_field.requestFocus();
                return false;
            }
        } else {
            userName_field.setError(getString(R.string.please_enter_username));
            userName_field.requestFocus();
            return false;
        }
    }
}
