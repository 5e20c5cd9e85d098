/*
 * Lets the user look up one pilgrim record by a category (external Hajj, local Hajj or Umrah) and
 * a search type (passport, MOI or Iqama), both given to newInstance as strings and compared
 * case-insensitively against string resources. onCreateView sets the screen title, then sets up
 * the input field and nationality button for that pair; the nationality button opens a
 * SearchPopUpFragment, and the choice comes back through searchItemSelected. The search button
 * hides the keyboard, validates the input, checks connectivity and calls one of three request
 * methods. Each builds a body, stores the Retrofit call in CurrentRequest and shows a cancellable
 * progress dialog. Each response handler branches on the errorId in the reply: 0 opens the details
 * tabs, 1 shows a no-data alert, 999999 shows an error and reports it to the server.
 */
package sa.quavelin.com.hajjqr.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.quavelin.com.hajjqr.CoreApp.Constants.Constants;
import sa.quavelin.com.hajjqr.CoreApp.NetworkServices.NetworkHelper;
import sa.quavelin.com.hajjqr.CoreApp.NetworkServices.RestClient;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.HajjInquiryBody;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.UmrahSearchRequestBody;
import sa.quavelin.com.hajjqr.Fragments.Popups.SearchPopUpFragment;
import sa.quavelin.com.hajjqr.Fragments.Popups.SearchPopupCallBack;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class SearchPilgrimsFragment extends Fragment implements SearchPopupCallBack {

    public SearchPilgrimsFragment() {
        // Required empty public constructor
    }
    /**
     * These are set only by newInstance, not saved in arguments, so an instance the system
     * recreates through the empty constructor starts with both null.
     */
    public String SEARCH_CATEGORY;
    public String SEARCH_TYPE ;
    EditText search_TextField;
    Button selectNationality ;
    Button SearchBTN ;
    /**
     * -1 means no nationality has been picked; passport validation rejects a search while it is
     * -1, and searchItemSelected replaces it with the popup's code.
     */
    int SelectedNationalityID = -1;

    AlertDialog alertDialog;
    /**
     * Created once and reused, so reopening the picker does not build a new popup each time.
     */
    SearchPopUpFragment popup;

    /**
     * The search call in flight, kept so the progress dialog's Cancel button can cancel it.
     */
    Call<JsonObject> CurrentRequest;
    /**
     * Created on demand by showProgressDialog and reset to null by hideProgress, so each search
     * normally gets a fresh dialog.
     */
    ProgressDialog progress;
    public static SearchPilgrimsFragment newInstance(String category , String searchType) {
        SearchPilgrimsFragment fragment = new SearchPilgrimsFragment();
        fragment.SEARCH_CATEGORY = category;
        fragment.SEARCH_TYPE = searchType;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_pilgrims, container, false);

        search_TextField = view.findViewById(R.id.search_TextField);

        selectNationality = view.findViewById(R.id.selectNationality);

        SearchBTN = view.findViewById(R.id.SearchBTN);

        // Without a category, the host is asked to pop back, and the external/passport defaults
        // are filled in so the setup below and later string comparisons still have values to work
        // with.
        if (SEARCH_CATEGORY == null) {
            ((MainActivity)getActivity()).popToBackFragment();
            SEARCH_CATEGORY =  getString(R.string.SearchCategory_External);
            SEARCH_TYPE =  getString(R.string.SearchType_passport);
        }
        // The screen title follows the category; a category matching none of the three leaves the
        // current title unchanged.
        if (SEARCH_CATEGORY != null && SEARCH_CATEGORY.equalsIgnoreCase(getString(R.string.SearchCategory_External))){
            ((MainActivity)getActivity()).setScreenTitle(getString(R.string.external_pilgrims_title));
        } else if (SEARCH_CATEGORY != null && SEARCH_CATEGORY.equalsIgnoreCase(getString(R.string.SearchCategory_Local))){
            ((MainActivity)getActivity()).setScreenTitle(getString(R.string.local_pilgrimstitle));
        } else if (SEARCH_CATEGORY != null && SEARCH_CATEGORY.equalsIgnoreCase(getString(R.string.SearchCategory_Umrah))){
            ((MainActivity)getActivity()).setScreenTitle(getString(R.string.umrah_section_title));
        }
        // The nationality button opens the picker with the nationality list type.
        selectNationality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchPopUp(Constants.kValueOptionsNationality);
            }
        });

        // Must run after the three views are bound and the defaults are set, because it sets hint,
        // input type and button visibility from them.
        showSearchView();

        SearchBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                SearchForPilgrimData();
            }
        });
        return view;
    }

    /**
     * Passport searches (external or Umrah) get text input with the nationality button visible;
     * MOI and Iqama searches get numeric input with the button invisible. A category/type pair
     * matching no branch keeps the layout's defaults. When the category is null, the host is asked
     * to pop back and no branch runs.
     */
    public void showSearchView(){
        if (SEARCH_CATEGORY == null) {
            ((MainActivity)getActivity()).popToBackFragment();
        }

        if (SEARCH_CATEGORY != null && SEARCH_CATEGORY.equalsIgnoreCase(getString(R.string.SearchCategory_External))){

            if (SEARCH_TYPE.equalsIgnoreCase(getString(R.string.SearchType_passport))){
                search_TextField.setHint(getString(R.string.passport_no));
                search_TextField.setInputType(InputType.TYPE_CLASS_TEXT);
                selectNationality.setVisibility(View.VISIBLE);
            } else if (SEARCH_TYPE.equalsIgnoreCase(getString(R.string.SearchType_MOI))){
                search_TextField.setHint(getString(R.string.entry_no));
                search_TextField.setInputType(InputType.TYPE_CLASS_NUMBER);
                // INVISIBLE rather than GONE keeps the button's space in the layout, so the field
                // does not shift between search types.
                selectNationality.setVisibility(View.INVISIBLE);
            }

        } else if (SEARCH_CATEGORY != null && SEARCH_CATEGORY.equalsIgnoreCase(getString(R.string.SearchCategory_Local))){

            if (SEARCH_TYPE.equalsIgnoreCase(getString(R.string.SearchType_Iqama))){
                search_TextField.setHint(getString(R.string.Iqama_no_hint));
                search_TextField.setInputType(InputType.TYPE_CLASS_NUMBER);
                selectNationality.setVisibility(View.INVISIBLE);
            }

        } else if (SEARCH_CATEGORY != null && SEARCH_CATEGORY.equalsIgnoreCase(getString(R.string.SearchCategory_Umrah))){

            if (SEARCH_TYPE.equalsIgnoreCase(getString(R.string.SearchType_passport))){
                search_TextField.setHint(getString(R.string.passport_no));
                search_TextField.setInputType(InputType.TYPE_CLASS_TEXT);
                selectNationality.setVisibility(View.VISIBLE);
            } else if (SEARCH_TYPE.equalsIgnoreCase(getString(R.string.SearchType_MOI))){
                search_TextField.setHint(getString(R.string.entry_no));
                search_TextField.setInputType(InputType.TYPE_CLASS_NUMBER);
                selectNationality.setVisibility(View.INVISIBLE);
            }

        }
    }

    //MARK: SearchPopUp
    public void showSearchPopUp(String listType){
        // isAdded stops a second show while the popup is already open, for example after a quick
        // double tap.
        if (popup == null){
            popup = new SearchPopUpFragment();
        }
        if (!popup.isAdded()) {
            // Registers this fragment as the target with request code 1 and sets the list type
            // before show; the tag becomes "SEARCH " followed by the list type.
            popup.setTargetFragment(SearchPilgrimsFragment.this, 1);
            popup.List_TYPE = listType;
            popup.show(getActivity().getSupportFragmentManager(), "SEARCH " + listType);
        }
    }


    // MARK: - Search Popup Delegate
    @Override
    public void searchItemSelected(String Code , String Title, String ListType) {
        // ListType is not checked, so every selection is treated as a nationality; Integer.valueOf
        // throws NumberFormatException if the code is not numeric.
        selectNationality.setText(Title);
        SelectedNationalityID = Integer.valueOf(Code);
        if (popup != null){
            popup.ClearSearch();
            popup.dismiss();
        }


    }



    /**
     * Validation runs first and shows its own alert on failure, so connectivity is checked only
     * for valid input; a category matching none of the three sends nothing.
     */
    public void SearchForPilgrimData(){

        if (validateData()){
            if (NetworkHelper.getInstance().isConnected()) {

                if (SEARCH_CATEGORY.equalsIgnoreCase(getString(R.string.SearchCategory_External))){
                    SearchForExternalHajj();
                } else if (SEARCH_CATEGORY.equalsIgnoreCase(getString(R.string.SearchCategory_Local))){
                    SearchForLocalHajj();
                }else if (SEARCH_CATEGORY.equalsIgnoreCase(getString(R.string.SearchCategory_Umrah))){
                    SearchForUmrah();
                }


            } else {
                ShowAlert(getString(R.string.Alert),getString(R.string.check_connection));
            }
        }
    }

    //Mark: Inputs Validation
    public Boolean validateData(){

        // Each failed rule shows one alert and returns false at once, so only the first problem is
        // reported. The Umrah and external blocks apply the same rules, and since a category
        // matches only one block, at most one set of rules applies.
        if (SEARCH_CATEGORY.equalsIgnoreCase(getString(R.string.SearchCategory_Umrah))){

            if (SEARCH_TYPE.equalsIgnoreCase(getString(R.string.SearchType_MOI))){
                // The MOI number must be 1 to 17 characters; 17 digits stay below Long.MAX_VALUE
                // (19 digits), so the Long.parseLong in the request builders does not overflow on
                // the longest accepted value.
                if (search_TextField.getText().toString().isEmpty() ||  search_TextField.getText().toString().length() > 17){
                    String message = getString(R.string.ValidateBorderNumber);
                    ShowAlert(getString(R.string.Alert),message);
                    return false;
                }
            } else if (SEARCH_TYPE.equalsIgnoreCase(getString(R.string.SearchType_passport))){
                if (search_TextField.getText().toString().isEmpty()){
                    String message = getString(R.string.passport_validation);
                    ShowAlert(getString(R.string.Alert),message);
                    return false;
                }

                if (SelectedNationalityID == -1){
                    String message = getString(R.string.nationality_validation);
                    ShowAlert(getString(R.string.Alert),message);
                    return false;
                }

            }

        }


        // This is a separate if rather than an else-if after the Umrah block, which is harmless
        // because the categories exclude each other.
        if (SEARCH_CATEGORY.equalsIgnoreCase(getString(R.string.SearchCategory_External))){

            if (SEARCH_TYPE.equalsIgnoreCase(getString(R.string.SearchType_passport))){
                if (search_TextField.getText().toString().isEmpty()){
                    String message = getString(R.string.passport_validation);
                    ShowAlert(getString(R.string.Alert),message);
                    return false;
                }

                if (SelectedNationalityID == -1){
                    String message = getString(R.string.nationality_validation);
                    ShowAlert(getString(R.string.Alert),message);
                    return false;
                }
            } else if (SEARCH_TYPE.equalsIgnoreCase(getString(R.string.SearchType_MOI))){
                if (search_TextField.getText().toString().isEmpty() ||  search_TextField.getText().toString().length() > 17){
                    String message = getString(R.string.ValidateBorderNumber);
                    ShowAlert(getString(R.string.Alert),message);
                    return false;
                }
            }


        } else if (SEARCH_CATEGORY.equalsIgnoreCase(getString(R.string.SearchCategory_Local))){
            // Local searches need exactly 10 characters whatever the type: "1234567890" passes and
            // "123456789" fails.
            if (search_TextField.getText().toString().length() != 10){
                String message = getString(R.string.ValidateIQama);
                ShowAlert(getString(R.string.Alert),message);
                return false;
            }
        }

        // Any other category or type reaches here and counts as valid.
        return true;
    }


    //MARK: Service call
    public void showProgressDialog() {

        // A dialog is built only when none exists; because hideProgress clears the field, a new
        // one is normally built for every search.
        if (progress == null) {
            progress = new ProgressDialog(getActivity());
            progress.setMessage("Searching....");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            // Cancel dismisses the dialog and cancels the stored call; the request's onFailure
            // then receives a "Canceled" message and skips the error report.
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (CurrentRequest != null){
                        CurrentRequest.cancel();
                    }
                }
            });
            progress.show();

        } else {
            progress.show();
        }


    }

    /**
     * Clearing the field after dismissing makes the next showProgressDialog build a dialog tied to
     * the current activity.
     */
    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    /**
     * Passport searches send the text and nationality id with 1 as the last argument; MOI searches
     * send the parsed number with 2. -1 and "" fill the unused slots. If the type matches neither,
     * Body stays null and is still passed to externalHajjSearch.
     */
    public void SearchForExternalHajj(){
        showProgressDialog();

        HajjInquiryBody Body = null;

        if (SEARCH_TYPE.equalsIgnoreCase(getString(R.string.SearchType_passport))) {
             Body = new HajjInquiryBody(-1L,
                    search_TextField.getText().toString(),
                    SelectedNationalityID,
                    -1L,
                    -1L,
                    1L);
        } else if (SEARCH_TYPE.equalsIgnoreCase(getString(R.string.SearchType_MOI))){
             Body = new HajjInquiryBody(-1L,
                    "",
                    -1L,
                    Long.parseLong(search_TextField.getText().toString()),
                    -1L,
                    2L);
        }
        // The call is stored before enqueue so the dialog's Cancel button can reach it while the
        // request is in flight.
        CurrentRequest =AppController.getRestClient().getApiService().externalHajjSearch(Body);

        CurrentRequest.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // The reply can arrive after the fragment has left its activity; the guard then
                // skips all UI work, including hiding the dialog.
                if (getActivity() != null && isAdded()) {

                    hideProgress();

                    JsonObject resp = response.body();
                    if (resp != null) {

                        // The status is read from the "error" object inside the body. For errorId
                        // 0, the whole reply and the category go to
                        // MainActivity.GoToHajjDetailsTabs. Ids other than 0, 1 and 999999 only
                        // hide the dialog.
                        JsonObject error = resp.getAsJsonObject("error");

                        int errorId = error.get("errorId").getAsInt();
                        if (errorId == 0) {
                            ((MainActivity)getActivity()).GoToHajjDetailsTabs(SEARCH_CATEGORY , resp);
                        } else if (errorId == 1) {

                            String message = getString(R.string.No_data);
                            ShowAlert(getString(R.string.Alert),message);


                        }else if (errorId == 999999) {
                            // The alert is shown before errorDesc is read, so if reading or
                            // reporting throws, the user still sees the error and the exception is
                            // dropped.
                            try {

                                String message = getString(R.string.Error_tryagain);
                                ShowAlert(getString(R.string.Error),message);

                                String errorDesc  = error.get("errorDesc").getAsString();

                                // The report carries a fixed tag, the server's description, this
                                // endpoint's path and the request body as turned into text by
                                // RestClient.bodyToString.
                                AppController.getInstance().reportErrorToServer("SERVER_EX",
                                        errorDesc,
                                        "/ErshadMobileServices/Ershad/ExHaj/search",
                                        RestClient.bodyToString(call.request().body()));

                            } catch (Exception e){

                            }
                        }


                    } else {
                        String message = getString(R.string.Error_tryagain);
                        ShowAlert(getString(R.string.Error),message);

                        // Retrofit gives a null body for non-2xx replies, so every such reply
                        // shows the error alert, but only HTTP 500 is reported, using the status
                        // message as the description.
                        if ( response.raw().code() == 500) {
                            String errorDesc  = response.raw().message();
                            AppController.getInstance().reportErrorToServer("SERVER_EX",
                                    errorDesc,
                                    "/ErshadMobileServices/Ershad/ExHaj/search",
                                    RestClient.bodyToString(call.request().body()));
                        }

                    }

                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (getActivity() != null && isAdded()) {

                    hideProgress();
                    // A cancel from the dialog arrives with the message "Canceled" and is ignored;
                    // any other failure goes to reportError with the could-not-connect text.
                    if (t != null && t.getMessage() != null && t.getMessage().equalsIgnoreCase("Canceled")){

                    } else {
                        AppController.getInstance().reportError(getString(R.string.unableToConnectToserver));
                    }

                }
            }
        });
    }


    /**
     * Same flow and reply handling as the external search, but it uses umrahSearch and reports
     * failures under the Umrah endpoint path.
     */
    public void SearchForUmrah(){
        showProgressDialog();

        UmrahSearchRequestBody Body = null;

        // Passport searches send the text and nationality id with 4 as the last argument; MOI
        // searches send the parsed number with 2. Any other type leaves Body null.
        if (SEARCH_TYPE.equalsIgnoreCase(getString(R.string.SearchType_passport))) {
            Body = new UmrahSearchRequestBody(search_TextField.getText().toString(),
                    SelectedNationalityID,
                    -1L,
                    4L);
        } else if (SEARCH_TYPE.equalsIgnoreCase(getString(R.string.SearchType_MOI))){
            Body = new UmrahSearchRequestBody("",
                    -1L,
                    Long.parseLong(search_TextField.getText().toString()),
                    2L);
        }
        // Replaces CurrentRequest, so Cancel always targets the latest search.
        CurrentRequest =AppController.getRestClient().getApiService().umrahSearch(Body);

        CurrentRequest.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (getActivity() != null && isAdded()) {

                    hideProgress();

                    JsonObject resp = response.body();
                    if (resp != null) {

                        // As in the external handler: 0 opens the details tabs, 1 shows no data,
                        // 999999 alerts and reports, and other ids only hide the dialog.
                        JsonObject error = resp.getAsJsonObject("error");

                        int errorId = error.get("errorId").getAsInt();
                        if (errorId == 0) {
                            ((MainActivity)getActivity()).GoToHajjDetailsTabs(SEARCH_CATEGORY , resp);
                        } else if (errorId == 1) {
                            String message = getString(R.string.No_data);
                            ShowAlert(getString(R.string.Alert),message);
                        } else if (errorId == 999999) {
                            try {

                                String message = getString(R.string.Error_tryagain);
                                ShowAlert(getString(R.string.Error),message);
                                String errorDesc  = error.get("errorDesc").getAsString();

                                // The reported path differs from the other two searches, which
                                // lets server reports tell the endpoints apart.
                                AppController.getInstance().reportErrorToServer("SERVER_EX",
                                        errorDesc,
                                        "/ErshadMobileServices/Ershad/mutamerQR/mutamerSearch",
                                        RestClient.bodyToString(call.request().body()));

                            } catch (Exception e){

                            }

                        }


                    } else {
                        String message = getString(R.string.Error_tryagain);
                        ShowAlert(getString(R.string.Error),message);

                        // Only HTTP 500 is reported, with the status message as the description.
                        if ( response.raw().code() == 500) {
                            String errorDesc  = response.raw().message();
                            AppController.getInstance().reportErrorToServer("SERVER_EX",
                                    errorDesc,
                                    "/ErshadMobileServices/Ershad/mutamerQR/mutamerSearch",
                                    RestClient.bodyToString(call.request().body()));
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (getActivity() != null && isAdded()) {

                    hideProgress();
                    // A "Canceled" failure comes from the dialog's Cancel button and shows
                    // nothing.
                    if (t != null && t.getMessage() != null && t.getMessage().equalsIgnoreCase("Canceled")){

                    } else {
                        AppController.getInstance().reportError(getString(R.string.unableToConnectToserver));
                    }

                }
            }
        });
    }

    /**
     * Runs only after validation has confirmed a 10-character entry.
     */
    public void SearchForLocalHajj(){
        showProgressDialog();

        HajjInquiryBody Body = null;
        // Only the Iqama type builds a body: the text goes through Long.valueOf into the fifth
        // slot with 3 as the last argument, so "1234567890" is sent as 1234567890. Any other type
        // leaves Body null.
        if (SEARCH_TYPE.equalsIgnoreCase(getString(R.string.SearchType_Iqama))) {
            Body =  new HajjInquiryBody(-1L,
                    "",
                    -1L,
                    -1L,
                    Long.valueOf(search_TextField.getText().toString()),
                    3L);
        }
        // Replaces CurrentRequest so the progress dialog's Cancel button targets this call.
        CurrentRequest =AppController.getRestClient().getApiService().localHajjSearch(Body);

        CurrentRequest.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (getActivity() != null && isAdded()) {

                    hideProgress();

                    JsonObject resp = response.body();
                    if (resp != null) {

                        // Same branching on errorId as the other two searches, reported under the
                        // local endpoint path.
                        JsonObject error = resp.getAsJsonObject("error");

                        int errorId = error.get("errorId").getAsInt();
                        // On success the whole reply goes to the details tabs with the local
                        // category.
                        if (errorId == 0) {
                            ((MainActivity)getActivity()).GoToHajjDetailsTabs(SEARCH_CATEGORY , resp);
                        } else if (errorId == 1) {
                            String message = getString(R.string.No_data);
                            ShowAlert(getString(R.string.Alert),message);
                        }
                        else if (errorId == 999999) {
                            try {

                                String message = getString(R.string.Error_tryagain);
                                ShowAlert(getString(R.string.Error),message);
                                String errorDesc  = error.get("errorDesc").getAsString();
                                AppController.getInstance().reportErrorToServer("SERVER_EX",
                                        errorDesc,
                                        "/ErshadMobileServices/Ershad/LocalHaj/search",
                                        RestClient.bodyToString(call.request().body()));

                            } catch (Exception e){

                            }
                        }

                    } else {
                        String message = getString(R.string.Error_tryagain);
                        ShowAlert(getString(R.string.Error),message);

                        if ( response.raw().code() == 500) {
                            String errorDesc  = response.raw().message();
                            AppController.getInstance().reportErrorToServer("SERVER_EX",
                                    errorDesc,
                                    "/ErshadMobileServices/Ershad/LocalHaj/search",
                                    RestClient.bodyToString(call.request().body()));
                        }


                    }

                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (getActivity() != null && isAdded()) {

                    hideProgress();
                    if (t != null && t.getMessage() != null && t.getMessage().equalsIgnoreCase("Canceled")){

                    } else {
                        AppController.getInstance().reportError(getString(R.string.unableToConnectToserver));
                    }

                }
            }
        });
    }

    //MARK: Alert functions
    public void ShowAlert(String title , String message){
        // Each call builds a new button-less dialog and overwrites the field; a dialog is
        // cancelable by default, so the user closes it with back or a tap outside.
        alertDialog = new AlertDialog.Builder(getActivity()).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.show();
    }


    public void hideKeyboard() {
        // Uses the search field's window token; with HIDE_NOT_ALWAYS the keyboard stays up if it
        // was shown with SHOW_FORCED.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(search_TextField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
