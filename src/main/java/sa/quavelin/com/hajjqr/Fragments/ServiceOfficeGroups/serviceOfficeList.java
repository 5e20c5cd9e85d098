/*
 * Shows a list of service groups that grows page by page from a search. newInstance takes the
 * first response and the request that produced it, and onCreate restores both from arguments when
 * the system recreates the fragment. onViewCreated builds the adapter from the first page's list
 * and passes this fragment as its OfficeCallBack. DisplayNewResult sends the stored request for
 * currentPage, and the callback appends each non-empty page to the adapter's list. currentPage,
 * isLastPage and isLoading are shared between that trigger and the callback, and they decide
 * whether another request may go out.
 */
package sa.quavelin.com.hajjqr.Fragments.ServiceOfficeGroups;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.quavelin.com.hajjqr.CoreApp.NetworkServices.NetworkHelper;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchServiceGroupReqDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchServiceGroupRespDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.ServiceGroupInfoDao;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class serviceOfficeList extends Fragment implements OfficeCallBack {
    LinearLayoutManager layoutManager;
    RecyclerView recyclerServiceOffice;
    Search_serviceOffice_adapter searchServiceOfficeAdapter;
    List<ServiceGroupInfoDao> serviceGroupInfoDaoList = new ArrayList<>();
    SearchServiceGroupRespDao dataResponse;
    SearchServiceGroupReqDao requestObject;
    RelativeLayout progressBarView;
    ProgressDialog progress;

    /**
     * Page number written into the request before each send; it advances only after a non-empty
     * page is appended, so an error or failure retries the same page.
     */
    int currentPage = 1;
    /**
     * Set once a successful response carries an empty list and never reset, so no further requests
     * follow.
     */
    boolean isLastPage = false;
    /**
     * Set while a page request is in flight, so the adapter's repeated asks send it only once.
     */
    boolean isLoading = false;


    /**
     * Both objects are kept in fields, and in the arguments for a copy that the system recreates
     * through the empty constructor.
     */
    public static serviceOfficeList newInstance(SearchServiceGroupRespDao response,SearchServiceGroupReqDao requestObject) {
        serviceOfficeList fragment = new serviceOfficeList();
        fragment.dataResponse = response;
        fragment.requestObject = requestObject;
        Bundle args = new Bundle();
        // Gson turns both objects into JSON strings so they can live in the Bundle; onCreate reads
        // them back under the same two keys.
        args.putString("dataResponse", new Gson().toJson(response));
        args.putString("requestObject", new Gson().toJson(requestObject));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are filled only when newInstance built this very instance, so a recreated
        // fragment finds them null and parses the arguments instead.
        if (dataResponse == null) {
            dataResponse = new Gson().fromJson(getArguments().getString("dataResponse"), SearchServiceGroupRespDao.class);
            requestObject = new Gson().fromJson(getArguments().getString("requestObject"), SearchServiceGroupReqDao.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_office_list, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBarView = view.findViewById(R.id.progressBar);
        progressBarView.setVisibility(View.GONE);
        // Later pages are appended to the adapter's own serviceGroupInfoDaoList field, not to this
        // field.
        serviceGroupInfoDaoList = dataResponse.getServiceGroupList();
        recyclerServiceOffice = view.findViewById(R.id.serviceOffice_recycler);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerServiceOffice.setLayoutManager(layoutManager);
        // Passing this as the OfficeCallBack is what lets the adapter ask for more rows through
        // DisplayNewResult.
        searchServiceOfficeAdapter = new Search_serviceOffice_adapter(getContext(), serviceGroupInfoDaoList,getActivity(),this);
        recyclerServiceOffice.setAdapter(searchServiceOfficeAdapter);
    }

    /**
     * Clearing the field after dismissing means a second call does nothing.
     */
    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    /**
     * Sends a request for the next page only when NetworkHelper reports a connection; otherwise it
     * shows an alert and leaves isLoading false, so a later call can try again.
     */
    public void ServiceOfficeSearch_btn() {

        if (NetworkHelper.getInstance().isConnected()) {
            // The shared request object is changed in place, so it keeps the last page number that
            // was sent.
            requestObject.setPageNumber(currentPage);
            isLoading = true;
            AppController.getRestClient().getApiService()
                    .serviceOfficeSearch(requestObject)
                    .enqueue(new Callback<SearchServiceGroupRespDao>() {
                        @Override
                        public void onResponse(Call<SearchServiceGroupRespDao> call, Response<SearchServiceGroupRespDao> response) {
                            // Cleared before the isAdded check, so a response that arrives after
                            // the screen is left still unblocks loading.
                            isLoading = false;
                            // A screen that was left has no rows to add to and no context for
                            // messages.
                            if (!isAdded()) return;
                            hideProgress();
                            // Both 400 and 401 show the invalid user name message without reading
                            // the body.
                            if(response.code() == 400 || response.code() == 401){
                                AppController.getInstance().showToastError(getString(R.string.invaliduserName));
                            }else {
                                // A missing body, or a body without an error object, is reported
                                // as a server connection error.
                                if (response.body() != null && response.body().error != null) {
                                    SearchServiceGroupRespDao serviceOfficeSearchRespDao = response.body();
                                    // errorId 0 means success; any other value shows the server's
                                    // errorDesc.
                                    if (serviceOfficeSearchRespDao.error.errorId == 0) {
                                        // Example: page 2 returns 10 groups, which are appended,
                                        // and currentPage becomes 3; page 3 then returns 0, so
                                        // isLastPage becomes true.
                                        if (serviceOfficeSearchRespDao.serviceGroupList.size() > 0) {
                                            searchServiceOfficeAdapter.serviceGroupInfoDaoList.addAll(serviceOfficeSearchRespDao.serviceGroupList);
                                            searchServiceOfficeAdapter.notifyDataSetChanged();
                                            currentPage++;
                                        } else {
                                            isLastPage = true;
                                        }
                                    } else {
                                        AppController.getInstance().showToastError(serviceOfficeSearchRespDao.error.errorDesc);
                                    }
                                } else {
                                    AppController.getInstance().showToastError(getString(R.string.error_serverconn));
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call<SearchServiceGroupRespDao> call, Throwable t) {
                            isLoading = false;
                            if (!isAdded()) return;
                            hideProgress();
                            // currentPage is left as it was, so the next DisplayNewResult asks for
                            // the same page again.
                            AppController.getInstance().showToastError(getString(R.string.error_serverconn));
                        }
                    });
        } else {
            AppController.getInstance().showErrorAlert("يرجي التأكد من الاتصال بالأنترنت", getActivity());
        }
    }

    @Override
    public void DisplayNewResult() {
        // Nothing is requested after an empty page, while a page is loading, or when no request
        // object was supplied.
        if (!isLastPage && !isLoading)
            if (requestObject != null) {
                ServiceOfficeSearch_btn();
            }
    }
}
