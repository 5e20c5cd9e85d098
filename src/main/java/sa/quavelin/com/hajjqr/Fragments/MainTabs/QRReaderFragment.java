/*
 * Scans QR codes with a camera scanner view, reads the decoded text as a long number, and sends it
 * to one of three search services picked by the search category held in the fragment's arguments.
 * Each search shows a non-cancelable progress dialog and keeps its call in CurrentRequest, so the
 * dialog's Cancel button can abort it. The response callback then opens the details tabs in
 * MainActivity or shows an alert. After a code is read, the scanner stays paused until
 * resumeScaning runs, which happens when an alert closes or the search is cancelled. The host
 * activity must be MainActivity, because several steps cast to it.
 */
package sa.quavelin.com.hajjqr.Fragments.MainTabs;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.quavelin.com.hajjqr.CoreApp.NetworkServices.NetworkHelper;
import sa.quavelin.com.hajjqr.CoreApp.NetworkServices.RestClient;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.HajjInquiryBody;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.UmrahSearchRequestBody;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class QRReaderFragment extends Fragment implements ZXingScannerView.ResultHandler  {
    FrameLayout QRReaderView;
    private ZXingScannerView mScannerView;
    ProgressDialog progress;
    String TAG="QRReaderFragment";
    /**
     * Holds the most recently enqueued search so the progress dialog's Cancel button can cancel
     * it; each search replaces it.
     */
    Call<JsonObject> CurrentRequest;
    /**
     * Compared case-insensitively with three string resources in handleResult; a value matching
     * none of them sends no request.
     */
    public String SEARCH_CATEGORY;
    /**
     * Rebuilt on every ShowAlert call rather than reused.
     */
    AlertDialog.Builder alertDialog;


    /**
     * The category also goes into the arguments Bundle, so a copy that the system recreates through
     * the empty constructor searches the same category.
     */
    public static QRReaderFragment newInstance(String SearchCategory) {
        QRReaderFragment fragment = new QRReaderFragment();
        fragment.SEARCH_CATEGORY=SearchCategory;
        Bundle args = new Bundle();
        args.putString("SEARCH_CATEGORY", SearchCategory);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments Bundle set in newInstance; without it getArguments() returns
        // null and this line throws.
        SEARCH_CATEGORY = getArguments().getString("SEARCH_CATEGORY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_qrreader, container, false);
        ((MainActivity)getActivity()).setScreenTitle(getString(R.string.QR_Scan_Title));
        QRReaderView=rootView.findViewById(R.id.QRReaderView);

        // The scanner view is built in code and placed inside the layout's FrameLayout so
        // onConfigurationChanged can swap it for a fresh one.
        mScannerView = new ZXingScannerView(getActivity());

        QRReaderView.addView(mScannerView);


        return rootView;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the fragment is paused; onResume starts it again.
        mScannerView.stopCamera();
    }



    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before the camera starts, so every decoded code reaches handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }


    @Override
    public void handleResult(Result rawResult) {
        // Once a code is decoded the preview stops delivering results, so every branch must end in
        // resumeCameraPreview, either here for empty text or later through an alert or the Cancel
        // button.
        if (!rawResult.getText().isEmpty()) {
            if (NetworkHelper.getInstance().isConnected()) {

                // Long.valueOf throws NumberFormatException for text like "AB12" or digits beyond
                // the long range; the catch turns that into the invalid-number alert, whose
                // dismissal resumes scanning.
                try {


                    if (SEARCH_CATEGORY.equalsIgnoreCase(getString(R.string.SearchCategory_External))){
                        // For example, the text "1234567890" becomes 1234567890L and is sent as
                        // the external search number.
                        SearchForExternalHajj(Long.valueOf(rawResult.getText())) ;
                    }else if(SEARCH_CATEGORY.equalsIgnoreCase(getString(R.string.SearchCategory_Local))) {
                        SearchForLocalHajj(Long.valueOf(rawResult.getText()));
                    }else if(SEARCH_CATEGORY.equalsIgnoreCase(getString(R.string.SearchCategory_Umrah))) {


                        SearchForUmrah(Long.valueOf(rawResult.getText()));
                    }

                } catch (Exception e) {
                    ShowAlert(getString(R.string.Alert), getString(R.string.invalid_rqnumber));


                }

            } else {
                // Without a connection no request is made; closing this alert resumes scanning.
                ShowAlert(getString(R.string.Alert), getString(R.string.check_connection));

            }
        }else{
            //Try to Read again .
            mScannerView.resumeCameraPreview(this);
        }

    }

    /**
     * Sends the scanned number to the external search. The callback maps errorId 0 to the details
     * tabs, 1 to a no-data alert, 999999 to an error alert plus a server report, and any other
     * value to a generic error alert.
     */
    public void SearchForExternalHajj(final long RQnumber) {

        showProgressDialog();

        // The scanned number fills the first argument; the other arguments get the fixed values
        // shown.
        HajjInquiryBody Body=new HajjInquiryBody(RQnumber,"", -1L, -1L,-1L,0L);

        CurrentRequest=AppController.getRestClient().getApiService().externalHajjSearch(Body);
        CurrentRequest.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // The callback can arrive after the fragment has left its activity; getString and
                // dialogs need an attached fragment, so the result is dropped then.
                if (getActivity()!=null && QRReaderFragment.this.isAdded()){
                    hideProgress(); /*as soon as we got the response hide the progress dialog to update the UI and then handle the response.. */

                    /*check the response */
                    JsonObject ResponseObj = response.body();
                    // Retrofit gives a null body for non-2xx responses, so this branch handles
                    // server error statuses.
                    if (ResponseObj != null) {
                        JsonObject errorObj= ResponseObj.getAsJsonObject("error");
                        // The body must carry an "error" object with a numeric "errorId"; the code
                        // reads it without checking.
                        int errorId=errorObj.get("errorId").getAsInt();
                        // Success opens the details screen without resuming the scanner.
                        if (errorId==0){
                            ((MainActivity) getActivity()).GoToHajjDetailsTabs(getString(R.string.SearchCategory_External), ResponseObj);
                        }else  if (errorId==1){
                            String title=getString(R.string.Alert) ;
                            String message=getString(R.string.No_data);
                            ShowAlert(title,message);
                        }else if (errorId==999999){
                            //SERVER Exception
                            try {

                                // The alert is shown before errorDesc is read, so a missing
                                // description, which is swallowed by the empty catch, still leaves
                                // the user with an alert.
                                String title=getString(R.string.Error);
                                String message=getString(R.string.Error_tryagain);
                                ShowAlert(title,message);

                                String msg=errorObj.get("errorDesc").getAsString();
                                // The report includes the serialized request body, so the failing
                                // scanned number is sent along.
                                AppController.getInstance().reportErrorToServer("SERVER_EX",msg,"/ErshadMobileServices/Ershad/ExHaj/search",RestClient.bodyToString(call.request().body()));



                            }catch (Exception Ex){

                            }
                        }else{
                            String title=getString(R.string.Error);
                            String message=getString(R.string.Error_tryagain);
                            ShowAlert(title,message);
                        }



                    } else {
                        String title=getString(R.string.Error);
                        String message=getString(R.string.Error_tryagain);
                        ShowAlert(title,message);



                        // Only HTTP 500 is reported, using the status message; other error codes
                        // only show the alert.
                        if (response.raw().code() == 500) {
                            String msg = response.raw().message();
                            AppController.getInstance().reportErrorToServer("SERVER_EX",msg,"/ErshadMobileServices/Ershad/ExHaj/search",RestClient.bodyToString(call.request().body()));
                        }


                    }


                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {


                if (getActivity() != null && QRReaderFragment.this.isAdded()) {
                    hideProgress();

                    //Exception can be caused by cancellation of  request.
                    if (t == null || t.getMessage() == null || !t.getMessage().equalsIgnoreCase("Canceled")) {
                        String title=getString(R.string.Error);
                        String message=getString(R.string.unableToConnectToserver);
                        ShowAlert(title,message);
                    }

                }
            }
        });
    }

    /**
     * Works like SearchForExternalHajj, but it puts the scanned number in the fifth body argument,
     * uses the local search endpoint and opens the details tabs with the local category.
     */
    public void SearchForLocalHajj(final long NID) {

        showProgressDialog();

        // The scanned number fills the fifth argument, and the last argument is 3L.
        HajjInquiryBody Body=new HajjInquiryBody(-1L,"",-1L, -1L, NID, 3L);

        CurrentRequest=AppController.getRestClient().getApiService().localHajjSearch(Body);
        CurrentRequest.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (getActivity() != null && QRReaderFragment.this.isAdded()) {
                    hideProgress();  /*as soon as we got the response hide the progress dialog to update the UI and then handle the response.. */

                    /*check the response */
                    JsonObject ResponseObj = response.body();
                    if (ResponseObj != null) {

                        JsonObject errorObj= ResponseObj.getAsJsonObject("error");
                        int errorId=errorObj.get("errorId").getAsInt();
                        if (errorId==0){
                            ((MainActivity) getActivity()).GoToHajjDetailsTabs(getString(R.string.SearchCategory_Local), ResponseObj);
                        }else  if (errorId==1){
                            String title=getString(R.string.Alert) ;
                            String message=getString(R.string.No_data);
                            ShowAlert(title,message);
                        }else if (errorId==999999){
                            //SERVER Exception
                            try {

                                String title=getString(R.string.Error);
                                String message=getString(R.string.Error_tryagain);
                                ShowAlert(title,message);

                                String msg=errorObj.get("errorDesc").getAsString();
                                // Reports under the local search path, so server reports can be
                                // told apart by endpoint.
                                AppController.getInstance().reportErrorToServer("SERVER_EX",msg,"/ErshadMobileServices/Ershad/LocalHaj/search",RestClient.bodyToString(call.request().body()));



                            }catch (Exception Ex){

                            }
                        }else{
                            String title=getString(R.string.Error);
                            String message=getString(R.string.Error_tryagain);
                            ShowAlert(title,message);
                        }

                    } else {
                        String title=getString(R.string.Error);
                        String message=getString(R.string.Error_tryagain);
                        ShowAlert(title,message);

                        if (response.raw().code() == 500) {
                            String msg = response.raw().message();
                            AppController.getInstance().reportErrorToServer("SERVER_EX",msg,"/ErshadMobileServices/Ershad/LocalHaj/search",RestClient.bodyToString(call.request().body()));
                        }
                    }
                }






            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getActivity() != null && QRReaderFragment.this.isAdded()) {
                    hideProgress();

                    //Exception can be caused by cancellation of  request.
                    if (t == null || t.getMessage() == null || !t.getMessage().equalsIgnoreCase("Canceled")) {
                        String title = getString(R.string.Error);
                        String message = getString(R.string.unableToConnectToserver);
                        ShowAlert(title, message);
                    }
                }








            }
        });
    }

    /**
     * Uses a separate request body type, with the scanned number as its third argument and 2L as
     * its last.
     */
    public void SearchForUmrah(final long QRID) {

         showProgressDialog();

                UmrahSearchRequestBody Body=new UmrahSearchRequestBody("",-1L, QRID, 2L);

                CurrentRequest=AppController.getRestClient().getApiService().umrahSearch(Body);
                CurrentRequest.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (getActivity() != null && QRReaderFragment.this.isAdded()) {
                            hideProgress(); /*as soon as we got the response hide the progress dialog to update the UI and then handle the response.. */

                            /*check the response */
                            JsonObject ResponseObj = response.body();
                            if (ResponseObj != null) {
                                JsonObject errorObj= ResponseObj.getAsJsonObject("error");
                                int errorId=errorObj.get("errorId").getAsInt();
                                // Unlike the two other searches, this one passes SEARCH_CATEGORY
                                // itself to the details tabs instead of a fixed resource string.
                                if (errorId==0){

                                    ((MainActivity) getActivity()).GoToHajjDetailsTabs(SEARCH_CATEGORY, ResponseObj);
                                }else  if (errorId==1){
                                    String title=getString(R.string.Alert) ;
                                    String message=getString(R.string.No_data);
                                    ShowAlert(title,message);
                                }else if (errorId==999999) {
                                    //SERVER Exception
                                    try {

                                        String title = getString(R.string.Error);
                                        String message = getString(R.string.Error_tryagain);
                                        ShowAlert(title, message);

                                        String msg = errorObj.get("errorDesc").getAsString();
                                        // Reports under the Umrah search path; an exception while
                                        // reading errorDesc is swallowed after the alert is
                                        // already showing.
                                        AppController.getInstance().reportErrorToServer("SERVER_EX", msg, "/ErshadMobileServices/Ershad/mutamerQR/mutamerSearch", RestClient.bodyToString(call.request().body()));


                                    } catch (Exception Ex) {

                                    }
                                }else{
                                    String title=getString(R.string.Error);
                                    String message=getString(R.string.Error_tryagain);
                                    ShowAlert(title,message);
                                }
                            } else {
                                String title = getString(R.string.Error);
                                String message = getString(R.string.Error_tryagain);
                                ShowAlert(title, message);


                                if (response.raw().code() == 500) {
                                    String msg = response.raw().message();
                                    AppController.getInstance().reportErrorToServer("SERVER_EX", msg, "/ErshadMobileServices/Ershad/mutamerQR/mutamerSearch", RestClient.bodyToString(call.request().body()));
                                }
                            }


                        }
                    }


                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (getActivity() != null && QRReaderFragment.this.isAdded()) {
                            hideProgress();

                            //Exception can be caused by cancellation of  request.
                            if (t == null || t.getMessage() == null || !t.getMessage().equalsIgnoreCase("Canceled")) {
                                String title = getString(R.string.Error);
                                String message = getString(R.string.unableToConnectToserver);
                                ShowAlert(title, message);
                            }
                        }

                    }



                });



    }

    /**
     * Re-arms the paused scanner so the next code is delivered to handleResult again.
     */
    public void resumeScaning(){
        mScannerView.resumeCameraPreview(QRReaderFragment.this);
    }
    /**
     * Every search outcome except success ends here. The dismiss listener also fires on a back
     * press or an outside tap, so any way of closing the dialog resumes scanning.
     */
    public void ShowAlert(String title, String msg){
        // Callers include network callbacks that can run after the fragment has left its activity,
        // so the dialog is only built while it is attached.
        if (getActivity()!=null && QRReaderFragment.this.isAdded()) {
            alertDialog = new AlertDialog.Builder(getActivity());

            // Setting Dialog Title
            alertDialog.setTitle(title);

            // Setting Dialog Message
            alertDialog.setMessage(msg);


            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    resumeScaning();

                }
            });
            // Setting Positive Button
            alertDialog.setPositiveButton(R.string.string_picker_dialog_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    resumeScaning();
                }
            });

            // Showing Alert Message
            alertDialog.show();
        }
    }


    /**
     * Nothing extra is saved, because the category is restored from the arguments in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Since the dialog is not cancelable, only the Cancel button or a response callback can close
     * it. hideProgress clears the field, so the next search builds a new dialog.
     */
    public void showProgressDialog() {

        if (progress == null) {

            progress = new ProgressDialog(getActivity());
            progress.setMessage("Searching....");
            progress.setCancelable(false);

            // Cancelling the call makes onFailure run with "Canceled", which skips the error
            // alert, so resuming scanning here is the only follow-up.
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (CurrentRequest != null) {
                        CurrentRequest.cancel();

                    }

                    //Resume After Canceling the Reading
                    resumeScaning();

                }
            });

            progress.show();

        } else {
            progress.show();
        }

    }


    public void hideProgress() {
        // Setting the field to null forces showProgressDialog to build a fresh dialog for the next
        // search, instead of re-showing a dismissed one.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }


    /**
     * Runs only when the host activity handles the configuration change itself instead of being
     * recreated. The scanner view is then rebuilt so the preview matches the new layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        QRReaderView.removeAllViews();
        // The old view's camera is stopped before the new view starts it, so the camera is free
        // when the new view opens it.
        mScannerView.stopCamera();
        mScannerView = new ZXingScannerView(getActivity());
        QRReaderView.addView(mScannerView);
        // The new view needs the handler again before startCamera, or decoded codes would not
        // reach handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();


    }

}
