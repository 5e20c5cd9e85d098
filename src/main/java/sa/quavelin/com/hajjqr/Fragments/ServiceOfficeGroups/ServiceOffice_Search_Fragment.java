/*
 * Collects an establishment, which is required, and an optional service group through a reused
 * SearchPopUpFragment, then posts a service office search and opens the results screen through
 * MainActivity. The chosen ids live in two fields, with -1 meaning nothing chosen.
 * searchItemSelected fills them and the button labels, ServiceOfficeSearch_btn reads them into the
 * request, and a non-empty result clears them again. A progress dialog covers the wait, and its
 * cancel button cancels the call kept in CurrentRequest.
 */
package sa.quavelin.com.hajjqr.Fragments.ServiceOfficeGroups;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.quavelin.com.hajjqr.CoreApp.Constants.Constants;
import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.LuHajjEstBranchBean;
import sa.quavelin.com.hajjqr.CoreApp.NetworkServices.NetworkHelper;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchServiceGroupReqDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchServiceGroupRespDao;
import sa.quavelin.com.hajjqr.Fragments.Popups.SearchPopUpFragment;
import sa.quavelin.com.hajjqr.Fragments.Popups.SearchPopupCallBack;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class ServiceOffice_Search_Fragment extends Fragment implements SearchPopupCallBack{
    SearchPopUpFragment popup;
    Button selectServiceGroup_btn;
    Button selectEstablish_btn;
    Button serviceOfficeSearch_btn;
    /**
     * Holds the latest search call so the progress dialog's cancel button can cancel it. It is
     * replaced on each search and not cleared afterwards.
     */
    Call<SearchServiceGroupRespDao> CurrentRequest;
    Toast toast;
    ProgressDialog progress;
    /**
     * -1 means no establishment chosen. The search button refuses to search while it stays -1, and
     * the popup receives it as selected_Est_Id.
     */
    long SelectedEstablishmentID=-1;
    /**
     * -1 means no service group chosen. The group is optional and adds its fields to the request
     * only when set.
     */
    long SelectedServiceGroupID=-1;

    public static ServiceOffice_Search_Fragment newInstance() {
        ServiceOffice_Search_Fragment fragment = new ServiceOffice_Search_Fragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_service_office__search, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity)getActivity()).setScreenTitle(getString(R.string.search_service));

        selectServiceGroup_btn =view.findViewById(R.id.selectServiceGroup_btn);
        selectEstablish_btn =view.findViewById(R.id.selectEstablish_btn);
        serviceOfficeSearch_btn =view.findViewById(R.id.serviceOfficeSearch_btn);

        // Set listener to establish btn
        selectEstablish_btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               showSearchPopUp(Constants.kValueOptionsEstablishment);
           }
       });

        // Set listener to search btn
        serviceOfficeSearch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Only the establishment is checked here. The message comes in Arabic or English
                 // to match the app language.
                 if (SelectedEstablishmentID != -1)
                {
                    ServiceOfficeSearch_btn();
                }
               else {if (AppController.Language_Manager.isCurrentLangARabic()) {

                         toast = Toast.makeText(getContext(),"فضلا قم باختيار مؤسسة طوافة", Toast.LENGTH_SHORT);

                    } else {
                         toast = Toast.makeText(getContext(),"please select establishment", Toast.LENGTH_SHORT);

                    }
                   toast.show();

                }


            }
        });
        // Set listener to service group btn
        selectServiceGroup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showSearchPopUp(Constants.kValueOptionsServiceGroups);
            }
        });
    }
    /**
     * Popup result. itemID must be numeric or Long.valueOf throws. Each list type updates only its
     * own button and id, then the popup is cleared and closed.
     */
    public void searchItemSelected(String itemID, String itemName, String listType)
    {
        // Matching ignores case. A list type that matches neither constant changes no selection
        // but still clears and closes the popup.
        if(listType.equalsIgnoreCase(Constants.kValueOptionsServiceGroups))
        {
            selectServiceGroup_btn.setText(itemName);
            SelectedServiceGroupID = Long.valueOf(itemID);

        }
          if(listType.equalsIgnoreCase(Constants.kValueOptionsEstablishment))
        {
           selectEstablish_btn.setText(itemName);
            SelectedEstablishmentID= Long.valueOf(itemID);
        }

        // The same popup instance stays in the field after dismissal and is shown again by the
        // next showSearchPopUp.
        popup.ClearSearch();
        popup.dismiss();
    }


    public void showSearchPopUp(String ListType )
    {
        // One popup is created lazily and reused. The isAdded check stops a second show while it
        // is already on screen, for example on a fast double tap.
        if(popup == null)
        {
            popup = new SearchPopUpFragment();

        }
        if(!popup.isAdded()) {

            popup.setTargetFragment(ServiceOffice_Search_Fragment.this, 1);
            // The list type and current establishment id are set before every show, so the same
            // popup can serve both buttons; the tag includes the list type.
            popup.List_TYPE=ListType;
            popup.selected_Est_Id = SelectedEstablishmentID;
            popup.show(getActivity().getSupportFragmentManager(), "SEARCH " + ListType);
        }
    }

    public void showProgressDialog() {
        // The dialog is built once per search and dropped by hideProgress, so each new search
        // builds it again with the current language text. It cannot be dismissed with back; the
        // negative button closes it and cancels CurrentRequest.
        if (progress == null) {
            progress = new ProgressDialog(getActivity());

            if (AppController.Language_Manager.isCurrentLangARabic()) {
                progress.setMessage("جاري البحث...");
                progress.setCancelable(false);
                progress.setButton(DialogInterface.BUTTON_NEGATIVE, "الغاء"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Retrofit reports a cancelled call to onFailure, which then hides
                                // the dialog and shows the connection error toast.
                                if(CurrentRequest!=null)
                                    CurrentRequest.cancel();
                            }
                        });
                progress.show();
            } else {
                progress.setMessage("Searching....");
                progress.setCancelable(false);
                progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if(CurrentRequest!=null)
                                    CurrentRequest.cancel();
                            }
                        });
                progress.show();
            }
        } else {
            // Reached while the field still holds a dialog, such as one closed by the cancel
            // button before onFailure ran; that dialog is shown again.
            progress.show();
        }
    }

    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
    public void ServiceOfficeSearch_btn()
    {


        if(NetworkHelper.getInstance().isConnected())
        {
            showProgressDialog();
            final  SearchServiceGroupReqDao req =new SearchServiceGroupReqDao();



            // A chosen group is looked up in Realm by hebId. When no row matches, no group fields
            // are set and the search runs on the establishment alone. Its number is read before
            // realm.close, with ""+ turning it into text.
            if(SelectedServiceGroupID!=-1)
            {
                 Realm realm = Realm.getDefaultInstance();
                 LuHajjEstBranchBean luHajjEstBranchBean = realm.where(LuHajjEstBranchBean.class)
                        .equalTo("hebId", SelectedServiceGroupID).findFirst();


                if(luHajjEstBranchBean!=null)
                {
                    req.setServiceGroupNumber(""+luHajjEstBranchBean.getHebNo());
                    req.setServiceGroupName(selectServiceGroup_btn.getText().toString());
                    req.serviceGroupId=SelectedServiceGroupID;
                }
                realm.close();

            }
            if(SelectedEstablishmentID!=-1)
            {
                req.setEstablishmentId(SelectedEstablishmentID);

            }

            // This search always asks for page 0.
            req.setPageNumber(0);

            CurrentRequest =  AppController.getRestClient().getApiService().serviceOfficeSearch(req);
            CurrentRequest.enqueue(new Callback<SearchServiceGroupRespDao>() {
                @Override
                public void onResponse( Call<SearchServiceGroupRespDao>  call, Response<SearchServiceGroupRespDao> response) {
                    // A screen that was left, or rebuilt by a rotation, has no activity to show the
                    // answer in.
                    if (!isAdded()) return;
                    hideProgress();
                    // Status 400 and 401 show the invalid user name toast. A body without an error
                    // object counts as a server connection failure, and only errorId 0 goes on to
                    // the results.
                    if(response.code() == 400 ||response.code() == 401 )
                    {
                        AppController.getInstance().showToastError(getString(R.string.invaliduserName));
                    }
                    else
                    {

                        if((response.body()!=null && response.body().error!=null) )
                        {
                            SearchServiceGroupRespDao dao=response.body();
                            if(dao.error.errorId==0)
                            {
                                if(dao.serviceGroupList.size()>0)
                                {

                                    // Both selections and labels are reset before navigating, so
                                    // another search needs a new establishment choice.
                                    SelectedEstablishmentID = -1;
                                    selectEstablish_btn.setText("");

                                    SelectedServiceGroupID = -1;

                                    selectServiceGroup_btn.setText("");

                                    ((MainActivity)getActivity()).GoToServicesOfficeDetails(dao,req);
                                }
                                else
                                {
                                    // An empty list is reported in an alert in Arabic or English
                                    // and keeps the current selections.
                                    if (AppController.Language_Manager.isCurrentLangARabic())
                                        ((MainActivity)getActivity()).showErrorAlert("","لايوجد بيانات");
                                    else
                                        ((MainActivity)getActivity()).showErrorAlert("","No Data");

                                }
                            }
                            else
                            {
                                AppController.getInstance().showToastError(dao.error.errorDesc);
                            }


                        }
                        else
                        {
                            AppController.getInstance().showToastError(getString(R.string.error_serverconn));

                        }
                    }

                }

                @Override
                public void onFailure(Call<SearchServiceGroupRespDao> call, Throwable t) {
                    // Also reached after the dialog's cancel button cancels the call.
                    if (!isAdded()) return;
                    hideProgress();
                    AppController.getInstance().showToastError(getString(R.string.error_serverconn));

                }
            });


        }
        else
        {
            // Without a connection no dialog is shown and no request is sent.
            AppController.getInstance().showErrorAlert("يرجي التأكد من الاتصال بالأنترنت",getActivity());
        }
    }


}
