/*
 * Declares the backend endpoints as Retrofit calls that RestClient turns into an implementation;
 * every method is a POST, and bodies and replies go through the Gson converter configured there.
 * Each path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL has. LookupsManager uses getEstablishment and getAllServiceGroups.
 * reportError targets the path that RestClient's response check skips.
 */
package sa.quavelin.com.hajjqr.CoreApp.NetworkServices;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.ErrorRequestBody;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.ErshadSearchHajjReqDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.ErshadSearchHajjRespDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.HajjInquiryBody;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.LoginRespDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchEstalishmentRespDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchHouseResp;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchHousesReqDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchServiceGroupReqDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchServiceGroupRespDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.ServiceGroupsLookupsRespDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.UmrahSearchRequestBody;

/**
 * No method takes credentials; authorization comes only from the headers RestClient's interceptor
 * adds, including for LoginUser.
 */
public interface WebServicesAPI {

    // <editor-fold defaultstate="collapsed" desc="Logins">

    // Login apis
    @POST("/ErshadMobileServices/Ershad/ErshadLogin/Login")
    Call<LoginRespDao> LoginUser();

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Lookups">

    // ### Lookups

    @POST("/ErshadMobileServices/Ershad/SearchLookups/hajjEst")
    Call<SearchEstalishmentRespDao> getEstablishment();

    /**
     * The request body passes through RestClient's digit rewrite before it is sent.
     */
    @POST("/ErshadMobileServices/Ershad/SearchLookups/searchHouses")
    Call<SearchHouseResp> housesSearch(@Body SearchHousesReqDao reqDao);

    @POST("/ErshadMobileServices/Ershad/SearchLookups/searchServiceGroups")
    Call<SearchServiceGroupRespDao> serviceOfficeSearch(@Body SearchServiceGroupReqDao reqDao);

    /**
     * LookupsManager saves the reply into the LuHajjEstBranchBean table, replacing every existing
     * row.
     */
    @POST("/ErshadMobileServices/Ershad/SearchLookups/getAllServiceGroups")
    Call<ServiceGroupsLookupsRespDao> getAllServiceGroups();


    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Services">

    // ### Services

    @POST("/ErshadMobileServices/Ershad/mutamerQR/mutamerSearch")
    Call<JsonObject> umrahSearch(@Body UmrahSearchRequestBody reqDao);

    /**
     * This call and localHajjSearch share HajjInquiryBody and return a raw JsonObject, so callers
     * read the fields themselves.
     */
    @POST("/ErshadMobileServices/Ershad/ExHaj/search")
    Call<JsonObject> externalHajjSearch(@Body HajjInquiryBody reqDao);

    /**
     * Unlike the other hajj searches, this one returns a typed response parsed by Gson.
     */
    @POST("/ErshadMobileServices/Ershad/ErshadRS/searchHajj")
    Call<ErshadSearchHajjRespDao> externalHajjSearchByName(@Body ErshadSearchHajjReqDao reqDao);

    /**
     * The same request shape as externalHajjSearch, sent to a different path.
     */
    @POST("/ErshadMobileServices/Ershad/LocalHaj/search")
    Call<JsonObject> localHajjSearch(@Body HajjInquiryBody reqDao);

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="General Services">

    @POST("/ErshadMobileServices/app/serviceError")
    Call<JsonObject> reportError(@Body ErrorRequestBody reqDao);

    // </editor-fold>
}
