/*
 * Takes a permit number or name, sends it to the server as a house search, and opens the results
 * screen when matches come back. The button rejects blank input, then housesSearch_btn shows a
 * progress dialog and enqueues the Retrofit call held in CurrentRequest. On success the response
 * and search text go to MainActivity.GoToHouseDetails, where SearchHousesList continues paging.
 * Otherwise a toast or alert explains the failure. The dialog's cancel button dismisses the dialog
 * and cancels CurrentRequest, and Retrofit then reports the cancelled call through onFailure.
 */
package sa.quavelin.com.hajjqr.Fragments.HouseSearch;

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

import sa.quavelin.com.hajjqr.CoreApp.NetworkServices.NetworkHelper;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchHouseResp;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchHousesReqDao;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class Search_houses extends Fragment {
    Button btn_searchHouse;
    EditText edit_search_house;
    ProgressDialog progress;
    /**
     * Holds the latest call so the dialog's cancel button can cancel it. Each search replaces it.
     */
    Call<SearchHouseResp> CurrentRequest;



    public Search_houses() {
        // Required empty public constructor
    }
    public static Search_houses newInstance() {
        Search_houses fragment = new Search_houses();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_houses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity)getActivity()).setScreenTitle(getString(R.string.search_houses));

        edit_search_house=view.findViewById(R.id.edit_search_house);
        btn_searchHouse=view.findViewById(R.id.btn_searchHouse);
        btn_searchHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means input made only of spaces counts as empty and is rejected with an
                // alert.
                if( edit_search_house.getText()!=null && !edit_search_house.getText().toString().trim().isEmpty())
                {
                    housesSearch_btn();
                }else
                {
                    if(AppController.Language_Manager.isCurrentLangARabic())
                        ((MainActivity)getActivity()).showErrorAlert("","الرجاء ادخال رقم التصريح او الاسم");
                    else
                        ((MainActivity)getActivity()).showErrorAlert("","please enter permit number or name");

                }
            }
        });
    }
    /**
     * Builds the dialog once while the field is null and otherwise just shows it again.
     * hideProgress nulls the field, so the next search builds a new dialog with the current
     * language's text. With setCancelable(false), only the cancel button closes it.
     */
    public void showProgressDialog() {
        if (progress == null) {
            progress = new ProgressDialog(getActivity());
            if(AppController.Language_Manager.isCurrentLangARabic())
            {
                progress.setMessage("جاري البحث...");
                progress.setCancelable(false);

                progress.setButton(DialogInterface.BUTTON_NEGATIVE, "الغاء",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The call may not exist yet, so it is null-checked before
                                // cancelling.
                                if (CurrentRequest != null)
                                    CurrentRequest.cancel();
                            }
                        });

                progress.show();
            }
            else
            {
                progress.setMessage("Searching....");
                progress.setCancelable(false);

                progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (CurrentRequest != null)
                                    CurrentRequest.cancel();
                            }
                        });

                progress.show();
            }
        } else
            progress.show();
    }

    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    public void housesSearch_btn() {

        if (NetworkHelper.getInstance().isConnected()) {
            showProgressDialog();
            // Page 0 is the first page, and SearchHousesList asks for page 1 onward.
            final SearchHousesReqDao req = new SearchHousesReqDao
                    (edit_search_house.getEditableText().toString(),edit_search_house.getEditableText().toString(),0);
            // Stored before enqueue so the already-visible cancel button can reach this call.
            CurrentRequest = AppController.getRestClient().getApiService().housesSearch(req);
            CurrentRequest.enqueue(new Callback<SearchHouseResp>() {


                @Override
                public void onResponse(Call<SearchHouseResp> call, Response<SearchHouseResp> response) {
                    // A screen that was left, or rebuilt by a rotation, has no activity to show the
                    // answer in.
                    if (!isAdded()) return;
                    hideProgress();

                    // A 400 or 401 status is shown as the invalid user name message.
                    if (response.code() == 400 || response.code() == 401)
                        AppController.getInstance().showToastError(getString(R.string.invaliduserName));
                    else if (response.body() == null || response.body().error == null)
                        AppController.getInstance().showToastError(getString(R.string.error_serverconn));
                    else {
                        SearchHouseResp dao = response.body();
                        // An errorId of 0 means success, and any other value shows the server's
                        // errorDesc.
                        if (dao.error.errorId == 0) {
                            if (dao.houseList.size() > 0) {
                                // The input is cleared before navigating, and the request's house
                                // name is passed on so SearchHousesList can send it again for
                                // later pages.
                                edit_search_house.getText().clear();
                                ((MainActivity)getActivity()).GoToHouseDetails(dao ,  req.getHouseName());
                            }
                            else
                            {
                                // A successful answer with no houses shows "No Data" and leaves
                                // the input for editing.
                                if(AppController.Language_Manager.isCurrentLangARabic())
                                    ((MainActivity)getActivity()).showErrorAlert("","لايوجد بيانات");
                                else
                                    ((MainActivity)getActivity()).showErrorAlert("","No Data");
                            }
                        }
                        else
                            AppController.getInstance().showToastError(dao.error.errorDesc);
                    }
                }


                @Override
                public void onFailure(Call<SearchHouseResp> call, Throwable t) {
                    // A cancel from the dialog also lands here after the dialog has already been
                    // dismissed.
                    if (!isAdded()) return;
                    hideProgress();
                    AppController.getInstance().showToastError(getString(R.string.error_serverconn));
                }
            });
        } else {
            // When offline, no dialog is shown and no request is made. The alert text is Arabic
            // whatever the current language.
            AppController.getInstance().showErrorAlert("يرجي التأكد من الاتصال بالأنترنت", getActivity());

        }
    }


}
