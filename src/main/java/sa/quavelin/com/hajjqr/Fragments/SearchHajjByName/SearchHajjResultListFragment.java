/*
 * Shows pages of hajj search results in a list. newInstance hands over the first response and the
 * request, onCreate rebuilds both from the arguments when the system recreated the fragment, and
 * onCreateView feeds response.hajjsList to SearchHajjListAdapter. When the adapter calls
 * loadNextPage, searchforHajjByName sends the same request with a new page number and appends the
 * rows it gets. The page, isLoading and isLastPage fields together decide whether another request
 * goes out and which page it asks for.
 */
package sa.quavelin.com.hajjqr.Fragments.SearchHajjByName;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.quavelin.com.hajjqr.CoreApp.NetworkServices.NetworkHelper;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.ErshadSearchHajjReqDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.ErshadSearchHajjRespDao;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class SearchHajjResultListFragment extends Fragment    implements SearchHajjListAdapterCallBack{

    RecyclerView SearchHajjResultList;
    LinearLayoutManager layoutManager;
    SearchHajjListAdapter adapter;
    RelativeLayout progressBarView;
    View view;
    /**
     * Next page number to request. It starts at 1 and rises by one only after a page that returned
     * rows, so a failed or error page is asked for again on the next call.
     */
    int page = 1;
    /**
     * Set by the first empty page and never cleared, which stops all later loads from
     * loadNextPage.
     */
    boolean isLastPage = false;
    /**
     * Set while a page request is in flight, so the adapter's repeated asks send it only once.
     */
    boolean isLoading = false;
    ErshadSearchHajjRespDao response;
    ErshadSearchHajjReqDao requestObject;
    /**
     * After onCreateView this is the same list object as response.hajjsList, so pages appended
     * here also grow that list.
     */
    List<JsonObject> hajjsListData =new ArrayList<JsonObject>();


    /**
     * Stores the first result page and the request on the fields, and in the arguments for a copy
     * that the system recreates through the empty constructor. onCreateView reads
     * response.hajjsList.
     */
    public static SearchHajjResultListFragment newInstance(ErshadSearchHajjRespDao resp, ErshadSearchHajjReqDao req)
    {
        SearchHajjResultListFragment fragment = new SearchHajjResultListFragment();
        fragment.response=resp;
        fragment.requestObject=req;
        Bundle args = new Bundle();
        args.putString("response", new Gson().toJson(resp));
        args.putString("requestObject", new Gson().toJson(req));
        fragment.setArguments(args);
        return fragment;
    }
    public SearchHajjResultListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are already filled when the fragment came from newInstance. Only a fragment
        // built through the empty constructor reads them back from the Gson strings in its
        // arguments.
        if (response == null) {
            response = new Gson().fromJson(getArguments().getString("response"), ErshadSearchHajjRespDao.class);
            requestObject = new Gson().fromJson(getArguments().getString("requestObject"), ErshadSearchHajjReqDao.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        ((MainActivity)getActivity()).setScreenTitle(getString(R.string.search_with_hajj_name));

        view= inflater.inflate(R.layout.fragment_search_hajj_result_list, container, false);
        progressBarView = view.findViewById(R.id.progressBar) ;
        progressBarView.setVisibility(View.GONE);
        hajjsListData = response.hajjsList;
        SearchHajjResultList=view.findViewById(R.id.SearchHajjResultList);
        layoutManager =new LinearLayoutManager(getContext());
        SearchHajjResultList.setLayoutManager(layoutManager);
        // The adapter first holds the fragment's own list. Each later page replaces that with a
        // copy, so the two lists are separate objects after the first load.
        adapter =new SearchHajjListAdapter(getContext() , hajjsListData ,getActivity(),this);
        SearchHajjResultList.setAdapter(adapter);

        return  view;
    }

    public void searchforHajjByName()
    {

        if(NetworkHelper.getInstance().isConnected()) {

            // The request object is reused across pages and only its page number changes, so the
            // search fields stay those of the first search.
            requestObject.setPageNumber(page);
            progressBarView.setVisibility(View.VISIBLE);
            isLoading = true;
            Call<ErshadSearchHajjRespDao> request = AppController.getRestClient().getApiService().externalHajjSearchByName(requestObject);
            request.enqueue(new Callback<ErshadSearchHajjRespDao>() {
                @Override
                public void onResponse(Call<ErshadSearchHajjRespDao> call, Response<ErshadSearchHajjRespDao> response) {
                    isLoading = false;
                    // A screen that was left has no rows to add to and no context for messages.
                    if (!isAdded()) return;
                    progressBarView.setVisibility(View.GONE);
                    // Status 400 and 401 report an invalid user name. A body without an error
                    // object counts as a server connection failure, and only errorId 0 is treated
                    // as success.
                    if (response.code() == 400 || response.code() == 401) {
                        AppController.getInstance().showToastError(getString(R.string.invaliduserName));
                    } else {
                        if ((response.body() != null && response.body().error != null)) {
                            ErshadSearchHajjRespDao dao = response.body();
                            if (dao.error.errorId == 0) {
                                // An empty page marks the end rather than an error. For example,
                                // after pages 1 and 2 return rows, page is 3; an empty page 3 sets
                                // isLastPage and leaves page at 3.
                                if (dao.hajjsList.size() > 0) {
                                    hajjsListData.addAll(dao.hajjsList);
                                    adapter.hajjsListData = new ArrayList<JsonObject>(hajjsListData);
                                    adapter.notifyDataSetChanged();
                                    page++;

                                } else {
                                    isLastPage = true;
                                }
                            } else {
                                AppController.getInstance().showToastError(dao.error.errorDesc);
                            }
                        } else {
                            AppController.getInstance().showToastError(getString(R.string.error_serverconn));

                        }
                    }
                }

                @Override
                public void onFailure(Call<ErshadSearchHajjRespDao> call, Throwable t) {
                    // isLoading is cleared before the isAdded check, so the flag does not stay set
                    // when the screen was left mid-request.
                    isLoading = false;
                    if (!isAdded()) return;
                    progressBarView.setVisibility(View.GONE);
                    AppController.getInstance().showToastError(getString(R.string.error_serverconn));
                }
            });
        }
        else
        {
            // Without a connection nothing is sent and isLoading stays false, so the adapter's
            // next ask tries again.
            AppController.getInstance().showErrorAlert("يرجي التأكد من الاتصال بالأنترنت",getActivity());
        }
    }


    /**
     * Called back by the adapter to fetch more rows. It does nothing after the last page, while a
     * page is loading, or without a request object.
     */
    @Override
    public void loadNextPage() {
        if(isLastPage == false && !isLoading && requestObject!=null)
           searchforHajjByName();
    }
}
