/*
 * Shows the houses from a first search response and appends further pages from the server when the
 * adapter asks. newInstance stores the response and search text in fields and also as JSON
 * arguments. onCreate restores them from the arguments when the fields are empty. The adapter
 * calls DisplayNewResult, which starts housesSearch_btn unless a load is running or an empty page
 * has already marked the end. Each non-empty page is appended to the adapter's list and advances
 * currentPage.
 */
package sa.quavelin.com.hajjqr.Fragments.HouseSearch;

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
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.HouseInfoDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchHouseResp;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchHousesReqDao;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class SearchHousesList extends Fragment implements HouseCallBack {
    SearchHouseResp dataResponse;
    RecyclerView recyclerHouseList;
    search_houses_Adapter searchHousesAdapter;
    List<HouseInfoDao> houseInfoDaoList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    public String houseValue;
    RelativeLayout progressBarView;
    /**
     * The page number sent with the next request. Search_houses fetched page 0, so paging here
     * starts at 1, and after pages 1 and 2 arrive it is 3.
     */
    int currentPage=1;
    ProgressDialog progress;

    /**
     * Set once a page comes back empty. Nothing in this class resets it, so paging stops for the
     * life of the fragment.
     */
    boolean isLastPage = false;
    /**
     * Set while a page request is in flight, so the adapter's repeated asks send it only once.
     */
    boolean isLoading = false;

    public SearchHousesList() {
        // Required empty public constructor
    }

    public static SearchHousesList newInstance(SearchHouseResp dataResponse, String houseValue) {
        SearchHousesList fragment = new SearchHousesList();
        fragment.dataResponse= dataResponse;
        fragment.houseValue=houseValue;
        // Also kept in the arguments, for a copy that the system recreates through the empty
        // constructor.
        Bundle args = new Bundle();
        args.putString("dataResponse", new Gson().toJson(dataResponse));
        args.putString("houseValue", houseValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (dataResponse == null) {
            // Rebuilds the response from its JSON argument, which gives a fresh object rather than
            // the one passed to newInstance.
            dataResponse = new Gson().fromJson(getArguments().getString("dataResponse"), SearchHouseResp.class);
            houseValue = getArguments().getString("houseValue");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_houses_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBarView = view.findViewById(R.id.progressBarView);
        progressBarView.setVisibility(View.GONE);

        // The first rows come from the response given to newInstance.
        houseInfoDaoList=dataResponse.getHouseList();

        recyclerHouseList = view.findViewById(R.id.house_recycler);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerHouseList.setLayoutManager(layoutManager);

        searchHousesAdapter = new search_houses_Adapter(getContext(), houseInfoDaoList, getActivity(),this);
        recyclerHouseList.setAdapter(searchHousesAdapter);
    }


    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    public void housesSearch_btn() {

        if (NetworkHelper.getInstance().isConnected()) {
            progressBarView.setVisibility(View.VISIBLE);
            isLoading = true;
            // The same search text fills both request values, as in Search_houses, along with the
            // current page.
            final SearchHousesReqDao req = new SearchHousesReqDao(houseValue,houseValue,currentPage);
            Call<SearchHouseResp> CurrentRequest = AppController.getRestClient().getApiService().housesSearch(req);
            CurrentRequest.enqueue(new Callback<SearchHouseResp>() {


                @Override
                public void onResponse(Call<SearchHouseResp> call, Response<SearchHouseResp> response) {
                    // The flag is cleared before the isAdded check, so a detached fragment never
                    // stays marked as loading.
                    isLoading = false;
                    // A screen that was left has no rows to add to and no context for messages.
                    if (!isAdded()) return;
                    hideProgress();
                    progressBarView.setVisibility(View.GONE);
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
                            // The whole list is refreshed after appending. currentPage advances
                            // only when rows arrived, so a failed request retries the same page.
                            if (dao.houseList.size() > 0) {
                                searchHousesAdapter.houseInfoDaoList.addAll(dao.houseList);
                                searchHousesAdapter.notifyDataSetChanged();
                                currentPage++;
                            }
                            else if(dao.houseList.size()==0)
                            {
                                // An empty page marks the end, and from then on DisplayNewResult
                                // does nothing.
                                isLastPage=true;
                            }
                        }


                        else
                            AppController.getInstance().showToastError(dao.error.errorDesc);
                    }
                }


                @Override
                public void onFailure(Call<SearchHouseResp> call, Throwable t) {
                    // The flag is cleared here too, so the next ask from the adapter can retry
                    // after a failure.
                    isLoading = false;
                    if (!isAdded()) return;
                    progressBarView.setVisibility(View.GONE);
                    hideProgress();
                    AppController.getInstance().showToastError(getString(R.string.error_serverconn));
                }
            });
        } else {
            // When offline, no request starts and isLoading stays false, so a later ask tries
            // again. The alert text is Arabic whatever the current language.
            AppController.getInstance().showErrorAlert("يرجي التأكد من الاتصال بالأنترنت", getActivity());

        }
    }

    /**
     * The adapter may call this many times, and the two flags make only one request run at a time.
     */
    @Override
    public void DisplayNewResult() {
        // Ignored once the last page has been seen, and while a page is loading.
        if(!isLastPage && !isLoading)
            housesSearch_btn();
    }
}
