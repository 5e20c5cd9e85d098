/*
 * Lets the user search for pilgrims by name: the button sends a page-0 search request holding the
 * typed name through the app's Retrofit service and shows a progress dialog until an answer or
 * failure arrives. A non-empty result list moves to the results screen with both the response and
 * the request. An empty list, a server error code or a missing body gives an alert or a toast
 * instead. CurrentRequest and progress are shared by the search, its callbacks and the dialog's
 * cancel button, which aborts the pending call.
 */
package sa.quavelin.com.hajjqr.Fragments.SearchHajjByName;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.quavelin.com.hajjqr.CoreApp.Language.LanguageManager;
import sa.quavelin.com.hajjqr.CoreApp.NetworkServices.NetworkHelper;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.ErshadSearchHajjReqDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.ErshadSearchHajjRespDao;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class SearchHajjFragment extends Fragment {

    View view;
    EditText edit_search_HajjNAme;
    Button btn_searchHajj;
    /**
     * The call in flight, kept so the progress dialog can cancel it; each search replaces it.
     */
    Call<ErshadSearchHajjRespDao> CurrentRequest;
    ProgressDialog progress;

    public static SearchHajjFragment newInstance() {

        return new SearchHajjFragment();

    }


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((MainActivity) getActivity()).setScreenTitle(getString(R.string.search_with_hajj_name));
        view = inflater.inflate(R.layout.fragment_search_hajj, container, false);

        edit_search_HajjNAme = view.findViewById(R.id.edit_search_HajjNAme);
        btn_searchHajj = view.findViewById(R.id.btn_searchHajj);

        btn_searchHajj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchforHajjByName();
            }
        });



        return view;
    }

    public void searchforHajjByName() {

         // With no connection nothing is sent and no dialog is shown, only an alert.
         if ((NetworkHelper.getInstance().isConnected())) {
             showProgressDialog();
             ErshadSearchHajjReqDao req = new ErshadSearchHajjReqDao();
             // Page numbering starts at 0, and this same req object is handed on with the results.
             req.setPageNumber(0);
             req.setHajjName(edit_search_HajjNAme.getText().toString());
             CurrentRequest = AppController.getRestClient().getApiService().externalHajjSearchByName(req);

             CurrentRequest.enqueue(new Callback<ErshadSearchHajjRespDao>() {
                 @Override
                 public void onResponse(Call<ErshadSearchHajjRespDao> call, Response<ErshadSearchHajjRespDao> response) {
                     // A screen that was left, or rebuilt by a rotation, has no activity to show
                     // the answer in.
                     if (!isAdded()) return;

                     hideProgress();
                     // 400 and 401 show the credentials message instead of any server text.
                     if (response.code() == 400 || response.code() == 401) {
                         AppController.getInstance().showToastError(getString(R.string.invaliduserName));
                     } else {
                         // A body with no error object is treated like no body at all and shows
                         // the connection error.
                         if ((response.body() != null) && (response.body().error != null)) {
                             ErshadSearchHajjRespDao SearchResponse = response.body();
                             // errorId 0 means success; any other value shows the server's
                             // errorDesc as a toast.
                             if (SearchResponse.error.errorId.longValue() == 0L) {
                                 // An empty list is not an error to the server, so it is reported
                                 // here with a no-data alert in the current language.
                                 if(SearchResponse.hajjsList.size() > 0){
                                     ((MainActivity)getActivity()).GoToSearchHajjResultListFragment(SearchResponse,req);
                                 }else{
                                     if(LanguageManager.isCurrentLangARabic()){
                                         ((MainActivity)getActivity()).showErrorAlert("","لايوجد بيانات");
                                     }else{
                                         ((MainActivity)getActivity()).showErrorAlert("","No Data");
                                     }
                                 }

                             } else {
                                 AppController.getInstance().showToastError(SearchResponse.error.errorDesc);
                             }
                         } else {
                             AppController.getInstance().showToastError(getString(R.string.error_serverconn));
                         }
                     }

                 }

                 @Override
                 public void onFailure(Call<ErshadSearchHajjRespDao> call, Throwable t) {
                     // Retrofit also reports a cancelled call here, so pressing the dialog's
                     // cancel button ends with this toast after the dialog has already closed.
                     if (!isAdded()) return;
                     hideProgress();
                     AppController.getInstance().showToastError(getString(R.string.error_serverconn));
                 }
             });

        } else {
             AppController.getInstance().showErrorAlert("يرجي التأكد من الاتصال بالأنترنت", getActivity());
         }
    }

    public void showProgressDialog() {
        // The dialog is built once and reused until hideProgress clears it, and the language is
        // read only when it is built.
        if ( progress == null) {
            progress = new ProgressDialog(getActivity());

            if(LanguageManager.isCurrentLangARabic()) {

                progress.setMessage("جاري البحث...");
                // Not cancelable, so back presses and outside taps do not close it; the negative
                // button is the only way out, and it also cancels the call.
                progress.setCancelable(false);
                progress.setButton(DialogInterface.BUTTON_NEGATIVE, "الغاء", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (CurrentRequest != null) {
                            CurrentRequest.cancel();
                        }
                    }
                });
                progress.show();
            }else{
                progress.setMessage("Searching....");
                progress.setCancelable(false);
                progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (CurrentRequest != null) {
                            CurrentRequest.cancel();
                        }
                    }
                });
                progress.show();
            }
        }else {
            progress.show();
        }
    }

    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
            // Clearing the field makes the next search build a fresh dialog.
            progress = null;
        }
    }
}
