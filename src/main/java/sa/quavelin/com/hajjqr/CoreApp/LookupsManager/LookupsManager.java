/*
 * Keeps two lookup tables, establishments and service groups, in the default Realm, either by
 * calling two web services or, when a table is empty, from bundled JSON assets. SyncAllLookups
 * shows a progress dialog and starts both calls; each callback, whether it succeeds or fails, adds
 * one to finishedServices and calls IsServicesFinished. IsServicesFinished closes the round once
 * both are counted and stores the time that isValidToUpdate later checks. activityInstance must be
 * set before a sync starts. context must be set by one of the Context-taking methods before
 * setLastDateUpdates or the asset loaders run.
 */
package sa.quavelin.com.hajjqr.CoreApp.LookupsManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.EstablishmentBean;
import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.EstablishmentCountryMapBean;
import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.LuHajjEstBranchBean;
import sa.quavelin.com.hajjqr.CoreApp.NetworkServices.WebServicesAPI;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchEstalishmentRespDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.ServiceGroupsLookupsRespDao;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class LookupsManager {
    /**
     * Never assigned in this class, so the caller must set it before SyncAllLookups or any service
     * callback runs.
     */
    public MainActivity activityInstance;
    /**
     * Replaced by every method that receives a Context; setLastDateUpdates and both asset loaders
     * read it.
     */
    public Context context;
    /**
     * Set when a round starts and cleared only by IsServicesFinished, so callers can tell that a
     * round is still running.
     */
    Boolean IS_LOADING = false;
    /**
     * Counts the callbacks of the current round, successes and failures alike, and goes back to 0
     * when the round completes.
     */
    int finishedServices = 0;
    /**
     * Must equal the number of Load calls started in SyncAllLookups. Each callback adds one to
     * finishedServices, and the sync only ends when the two numbers match.
     */
    int TotalNumberOfServices = 2;

    public void SyncAllLookups(Context context) {
        this.context = context;
        // Both checks read the same flag, so a call made while a round is pending does nothing and
        // starts no new requests.
        if (!isLoading() && !IS_LOADING) {
            activityInstance.showProgressDialog("جاري تحديث البيانات");
            // Raised before the calls are enqueued, so a second SyncAllLookups that arrives before
            // any callback returns early.
            IS_LOADING = true;
            LoadEstablishments();
            LoadServiceGroups();
        }
    }

    public boolean isLoading() {
        return IS_LOADING;
    }

    public boolean isValidToUpdate(Context context) {
        this.context = context;
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // A missing key reads as 0, which the next check treats as never updated.
        long lastUpdate = sharedPref.getLong("UPDATES_DATE", 0);
        if (lastUpdate == 0)
            return true;
        Date savedDate = new Date(lastUpdate);
        Date currDate = new Date();
        // Calculate difference in milliseconds
        long diff = currDate.getTime() - savedDate.getTime();
        // Calculate difference in hours
        long diffHours = diff / (60 * 60 * 1000);
        return diffHours >= 24;
    }

    /**
     * Uses the context field, not a parameter, so a Context-taking method must have run earlier;
     * apply() commits the write asynchronously.
     */
    public void setLastDateUpdates() {
        Date currDate = new Date();
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("UPDATES_DATE", currDate.getTime());
        editor.apply();
    }

    /**
     * With TotalNumberOfServices at 2, the first callback leaves finishedServices at 1 and the
     * flag stays raised. The second brings it to 2, which clears the flag, resets the counter,
     * hides the dialog and records the time. Failures are counted too, so the time is stored even
     * when neither call succeeded.
     */
    public void IsServicesFinished() {
        if (finishedServices == TotalNumberOfServices) {
            IS_LOADING = false;
            finishedServices = 0;
            activityInstance.hideProgress();
            setLastDateUpdates();
        } else {
            IS_LOADING = true;
        }
    }

    // <editor-fold defaultstate="collapsed" desc="ServicesGroups Data">

    public void LoadServiceGroups() {
        // Sends the request asynchronously; RestClient has Retrofit deliver the callback on the
        // main thread.
        WebServicesAPI apiService = AppController.getRestClient().getApiService();
        Call<ServiceGroupsLookupsRespDao> call = apiService.getAllServiceGroups();
        call.enqueue(new Callback<ServiceGroupsLookupsRespDao>() {
            @Override
            public void onResponse(Call<ServiceGroupsLookupsRespDao> call, Response<ServiceGroupsLookupsRespDao> response) {
                // The round is counted before the save starts; the save itself runs as an async
                // Realm transaction and can finish after the dialog is already hidden.
                finishedServices++;
                IsServicesFinished();
                SaveServiceGroups(response.body());
            }

            @Override
            public void onFailure(Call<ServiceGroupsLookupsRespDao> call, Throwable t) {
                // A failure still counts toward the total, so the dialog can close without data.
                finishedServices++;
                IsServicesFinished();
            }
        });
    }

    /**
     * Runs the delete and the insert in one async transaction, so the branch table changes from
     * old rows to new rows in a single commit. myRealm stays open until the success or error
     * callback closes it.
     */
    public void SaveServiceGroups(final ServiceGroupsLookupsRespDao resp) {
        final Realm myRealm = Realm.getDefaultInstance();
        myRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(LuHajjEstBranchBean.class);
                // Because every row was deleted just before, the update-by-primary-key behaviour
                // only inserts here.
                realm.copyToRealmOrUpdate(resp.getHajjEstBranchesList());
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                myRealm.close();

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                myRealm.close();
                error.printStackTrace();
            }
        });
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Establishments Data">

    public void LoadEstablishments() {
        WebServicesAPI apiService = AppController.getRestClient().getApiService();
        Call<SearchEstalishmentRespDao> call = apiService.getEstablishment();
        call.enqueue(new Callback<SearchEstalishmentRespDao>() {
            @Override
            public void onResponse(Call<SearchEstalishmentRespDao> call, Response<SearchEstalishmentRespDao> response) {
                finishedServices++;
                IsServicesFinished();
                SaveEstablishments(response.body());
            }

            @Override
            public void onFailure(Call<SearchEstalishmentRespDao> call, Throwable t) {
                finishedServices++;
                IsServicesFinished();
            }
        });
    }

    /**
     * Same replace-in-one-transaction pattern for establishments, after which the country rows are
     * rebuilt from the same response.
     */
    public void SaveEstablishments(final SearchEstalishmentRespDao resp) {
        final Realm myRealm = Realm.getDefaultInstance();
        myRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(EstablishmentBean.class);
                realm.copyToRealmOrUpdate(resp.getHajjEstablishments());
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                myRealm.close();
                // Chained from success, so the country rows are written only after the
                // establishments commit; on error they keep their previous contents.
                SaveEstablishmentsCountryMap(resp);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                myRealm.close();
                error.printStackTrace();
            }
        });
    }

    /**
     * Rebuilds the country map: it clears every row, then copies each establishment's country list
     * after tagging each entry with that establishment's id. The tag is the only link from a
     * stored country row back to its establishment.
     */
    public void SaveEstablishmentsCountryMap(final SearchEstalishmentRespDao resp) {
        final Realm myRealm = Realm.getDefaultInstance();
        myRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(EstablishmentCountryMapBean.class);
                for (EstablishmentBean bean : resp.getHajjEstablishments()) {
                    ArrayList<EstablishmentCountryMapBean> cList = bean.getCountries();
                    for (EstablishmentCountryMapBean x : cList) {
                        // The id is set on the beans before copyToRealm, so the stored copies
                        // carry it.
                        x.setEstablishmentId(bean.getEstId());
                    }
                    realm.copyToRealm(cList);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                myRealm.close();

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                myRealm.close();
                error.printStackTrace();
            }
        });
    }

    public void SyncOfflineEStablishments(Context context) {
        this.context = context;
        // A short-lived instance used only for the count; it is closed before the async save opens
        // its own.
        Realm realm = Realm.getDefaultInstance();

        long count = realm.where(EstablishmentBean.class).count();
        realm.close();
        // Seeds only an empty table, for example on first launch before any network sync; existing
        // rows are never overwritten from the asset.
        if (count == 0) {
            JsonObject o = new JsonParser().parse(loadEstablishmentsJSONFromAsset()).getAsJsonObject();
            // Parsed into the same response type the web service returns, so SaveEstablishments
            // handles both sources the same way.
            SearchEstalishmentRespDao resp = new Gson().fromJson(o, SearchEstalishmentRespDao.class);
            SaveEstablishments(resp);
        }

    }

    /**
     * Reads the whole asset with a buffer sized by available() and a single read, then decodes it
     * as UTF-8; returns null on an IOException.
     */
    public String loadEstablishmentsJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("all_hajEstablishmentsData.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            return null;
        }
        return json;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ServiceGroups Data">

    public void SyncOfflineServiceGroups(Context context) {
        // Seeds the branch table from the service-groups asset only when the table has no rows,
        // using the same count-then-save sequence as the establishments path.
        this.context = context;
        Realm realm = Realm.getDefaultInstance();

        long count = realm.where(LuHajjEstBranchBean.class).count();
        realm.close();
        if (count == 0) {
            JsonObject o = new JsonParser().parse(loadServiceGroupsJSONFromAsset()).getAsJsonObject();
            ServiceGroupsLookupsRespDao resp = new Gson().fromJson(o, ServiceGroupsLookupsRespDao.class);
            SaveServiceGroups(resp);
        }

    }

    /**
     * Same read as loadEstablishmentsJSONFromAsset for the service-groups asset, and it also
     * relies on the context field.
     */
    public String loadServiceGroupsJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("allServiceGroups.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            return null;
        }
        return json;
    }

    // </editor-fold>

}
