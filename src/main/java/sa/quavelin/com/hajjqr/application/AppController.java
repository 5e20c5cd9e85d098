/*
 * Application subclass that holds process-wide objects: itself through getInstance, the
 * RestClient, the language manager and the lookups manager. onCreate starts Crashlytics, creates
 * those objects, initialises Realm, sets its default configuration and then starts the two offline
 * syncs. The class also provides shared UI helpers for toasts and alert dialogs, a fire-and-forget
 * error report to the server, and an optional network monitor. That monitor writes the static
 * isConnected flag and tells connectivityCallBack about each change. The chosen language is
 * applied to the base context before onCreate runs and again on configuration changes.
 */
package sa.quavelin.com.hajjqr.application;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.quavelin.com.hajjqr.CoreApp.Language.LanguageManager;
import sa.quavelin.com.hajjqr.CoreApp.LookupsManager.LookupsManager;
import sa.quavelin.com.hajjqr.CoreApp.NetworkServices.ConnectivityCallBack;
import sa.quavelin.com.hajjqr.CoreApp.NetworkServices.NetworkHelper;
import sa.quavelin.com.hajjqr.CoreApp.NetworkServices.RestClient;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.ErrorRequestBody;
import sa.quavelin.com.hajjqr.R;

public class AppController extends Application {
    public static final String TAG = "AppController";

    /**
     * Set in onCreate, so it is null for anything that runs earlier, such as attachBaseContext.
     */
    private static AppController mInstance;
    Toast toast;
    public ConnectivityCallBack connectivityCallBack;
    private static RestClient restClient;
    /**
     * Written only by the receiver from initilaizeNetworkMonitore, so it stays false until that is
     * called and a broadcast arrives.
     */
    public static boolean isConnected = false;
    NetworkHelper networkHelper;
    /**
     * Created when the class loads, which is early enough for attachBaseContext, since that runs
     * before onCreate.
     */
    public static LanguageManager Language_Manager = new LanguageManager();
    public static LookupsManager lookupsManager;


    private BroadcastReceiver networkStateReceiver;

    public static synchronized AppController getInstance() {
        return mInstance;
    }

//------------------------------------REST Client-------------------------------------------------

    public static RestClient getRestClient() {
        return restClient;
    }

    public static void setRestClient(RestClient restClient) {
        AppController.restClient = restClient;
    }


    public void reportError(String error) {
        toast = Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        lookupsManager = new LookupsManager();
        mInstance = this;

        setRestClient(new RestClient());
        networkHelper = new NetworkHelper(getApplicationContext());
        // Realm is initialised and given its default configuration here, before the later
        // Realm.getDefaultInstance callers such as the terms screen.
        Realm.init(this);
        initDB();
        lookupsManager.SyncOfflineEStablishments(getApplicationContext());
        lookupsManager.SyncOfflineServiceGroups(getApplicationContext());

    }

    public void initilaizeNetworkMonitore() {


        networkStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // A network that is still connecting counts as connected; a null active network
                // means none.
                isConnected = activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();

                if (connectivityCallBack != null) {
                    connectivityCallBack.onConnectivityChanges(isConnected);
                }
            }
        };

        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


    /**
     * When the schema no longer matches the stored file, deleteRealmIfMigrationNeeded wipes the
     * local database instead of migrating it.
     */
    public void initDB() {

        try {
            RealmConfiguration configuration = new RealmConfiguration.Builder()
                    .name("Ershad.realm")
                    .deleteRealmIfMigrationNeeded().build();
            Realm.setDefaultConfiguration(configuration);

        } catch (Exception e) {
            Log.d("Ershad", e.getMessage().toString());
        }
    }


    public void reportErrorToServer(String errorType, String errorMessageTitle, String errorMessage, String userId) {
        PackageManager manager = this.getApplicationContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appVersion = info.versionName;
        // A package with no versionName is reported as version "0".
        if (appVersion == null) {
            appVersion = "0";
        }
        ErrorRequestBody errorRequestBody = new ErrorRequestBody("Ershad - Android", appVersion, errorMessageTitle, errorMessage, userId);
        // The outcome is ignored: neither success nor failure does anything.
        getRestClient().getApiService().reportError(errorRequestBody).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }


    /**
     * Does the same as reportError and reuses the same toast field.
     */
    public void showToastError(String errorMessage) {
        toast = Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Needs an Activity, because a dialog cannot be shown from the application context; the single
     * neutral button only dismisses it.
     */
    public void showErrorAlert(String errorMessage, Activity activity) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

        alertDialog.setTitle(getString(R.string.error_title));
        alertDialog.setMessage(errorMessage);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Returns "" for a null object, a missing key or a JSON null, and otherwise the value as a
     * string; for example {"n":5} with key "n" gives "5".
     */
    public String getValueOfJson(String key, JsonObject bodyObject) {
        if (bodyObject == null) {
            return "";
        }
        if (bodyObject.get(key) != null && !bodyObject.get(key).isJsonNull())
            return bodyObject.get(key).getAsString();
        else
            return "";


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the language manager's result, so resources resolve in the
        // chosen language from the start.
        super.attachBaseContext(Language_Manager.checkCurrentLanguage(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The returned context is not used here, so only the language manager's side effects
        // apply.
        Language_Manager.checkCurrentLanguage(this);
    }

}
