/*
 * Runs the name, house, establishment and service-office searches end to end against the local
 * test server. Each test opens the main screen signed in, taps through a search, waits on the main
 * looper for the result list, and checks rows, paging, rotation and the map. Several steps queue
 * an empty answer, start a call, leave the screen with Back before the answer returns, and then
 * require that the late answer is consumed without breaking the app. The last test reads the Realm
 * lookup tables the app seeds on first start and checks what a repeat sync does to them.
 */
package sa.quavelin.com.hajjqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import io.realm.Realm;
import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.EstablishmentBean;
import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.EstablishmentCountryMapBean;
import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.LuHajjEstBranchBean;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.ErshadSearchHajjReqDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.ErshadSearchHajjRespDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchServiceGroupReqDao;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.SearchServiceGroupRespDao;
import sa.quavelin.com.hajjqr.Fragments.HouseSearch.HouseCallBack;
import sa.quavelin.com.hajjqr.Fragments.Popups.SearchPopUpFragment;
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.HajjDetailsContainerTabs;
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.MapViewFragment;
import sa.quavelin.com.hajjqr.Fragments.SearchHajjByName.SearchHajjListAdapterCallBack;
import sa.quavelin.com.hajjqr.Fragments.ServiceOfficeGroups.OfficeCallBack;
import sa.quavelin.com.hajjqr.application.AppController;

/** Name, house, establishment and service-office searches, the map, and the offline lookups. */
public class LookupSearchTest extends AppTestSupport {

    /**
     * Set by each test from launchMain and replaced after every rotate, because a rotation creates
     * a new activity instance.
     */
    private MainActivity main;

    private RecyclerView listShown(int listId, int rows) {
        // Polls until the list with this id exists, has an adapter and holds exactly this many
        // rows, then settles so the view holders are bound. It fails after waitFor's ten-second
        // limit.
        waitFor(() -> {
            RecyclerView list = main.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
        settle();
        return main.findViewById(listId);
    }

    /** Whether the result list shown has reached its last page. */
    private boolean lastPageShown() {
        try {
            // Reads the private isLastPage field of whichever fragment is shown, using reflection.
            // A fragment without that field, or a failed read, fails the test.
            Field field = shownFragment(main).getClass().getDeclaredField("isLastPage");
            field.setAccessible(true);
            return field.getBoolean(shownFragment(main));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void assertMapAt(double latitude, double longitude) {
        // The map exists only once the navigation transaction has run, so the test waits for the
        // fragment first.
        waitFor(() -> shownFragment(main) instanceof MapViewFragment);
        settle();
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) main.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        waitFor(() -> map[0] != null);
        // Expects a hybrid map at zoom 16, centred on the point, with a single marker there.
        // Coordinates are compared to within 1e-9.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map[0].getMapType());
        assertEquals(16f, map[0].getCameraPosition().zoom, 0);
        assertEquals(latitude, map[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(longitude, map[0].getCameraPosition().target.longitude, 1e-9);
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(latitude, map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void hajjByNamePagesUntilAnEmptyPageAndOpensDetails() throws Exception {
        main = launchMain();
        tap(main, R.id.exteralSearchWithHajjName_BTN);
        ((EditText) main.findViewById(R.id.edit_search_HajjNAme)).setText("mohamed");
        // The first search gets an empty body queued ahead of the server's data, and Back leaves
        // the screen right after the tap. answerTaken then runs the late callback for a screen
        // that is no longer shown.
        server.answerNext("/Ershad/ErshadRS/searchHajj", 200, "application/json", "{}");
        main.findViewById(R.id.btn_searchHajj).performClick();
        main.onBackPressed();
        answerTaken("/Ershad/ErshadRS/searchHajj");

        tap(main, R.id.exteralSearchWithHajjName_BTN);
        ((EditText) main.findViewById(R.id.edit_search_HajjNAme)).setText("mohamed");
        tap(main, R.id.btn_searchHajj);
        // The second search gets real pages. It shows five rows, and the count is still five once
        // the last page is reached, so the page that ends paging adds no rows.
        RecyclerView list = listShown(R.id.SearchHajjResultList, 5);
        waitFor(() -> lastPageShown());
        assertEquals(5, list.getAdapter().getItemCount());

        // After rotation the restored list must still hold five rows, and tapping the first row
        // opens its detail tabs with the name filled in.
        main = rotate();
        list = listShown(R.id.SearchHajjResultList, 5);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shownFragment(main) instanceof HajjDetailsContainerTabs);
        settle();
        assertEquals("Mohamed Abdullah", ((TextView) main.findViewById(R.id.Hajj_Name)).getText().toString());
    }

    @Test
    public void housesByPermitOrNameWithPagingAndMap() throws Exception {
        main = launchMain();
        tap(main, R.id.exteralHouseSearch_BTN);
        // Searching with an empty field shows the validation dialog instead of calling the server.
        tap(main, R.id.btn_searchHouse);
        assertTrue(dialogText().contains("please enter permit number or name"));

        ((EditText) main.findViewById(R.id.edit_search_house)).setText("P-1003");
        tap(main, R.id.btn_searchHouse);
        assertEquals("Al Huda house", ((TextView) listShown(R.id.house_recycler, 1).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tvName_houses)).getText().toString());
        // Queues an empty answer, asks the one-row list for another page, and leaves with Back
        // before the answer arrives, as in the name search.
        server.answerNext("/Ershad/SearchLookups/searchHouses", 200, "application/json", "{}");
        ((HouseCallBack) shownFragment(main)).DisplayNewResult();
        main.onBackPressed();
        answerTaken("/Ershad/SearchLookups/searchHouses");
        settle();
        ((EditText) main.findViewById(R.id.edit_search_house)).setText("house");
        tap(main, R.id.btn_searchHouse);
        RecyclerView list = listShown(R.id.house_recycler, 5);
        // The name search gives five rows; the second row's map button is hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.location_btn).getVisibility());
        RecyclerView.Adapter rows = list.getAdapter();
        // One holder is bound to the second row and then to the first, as a recycled view would
        // be. This checks that the map button is made visible again instead of staying hidden from
        // the earlier bind.
        RecyclerView.ViewHolder recycled = rows.createViewHolder(list, 0);
        rows.bindViewHolder(recycled, 1);
        rows.bindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.location_btn).getVisibility());

        // Rotating before and after opening the map checks that both the list and the map rebuild
        // at the same coordinates.
        main = rotate();
        listShown(R.id.house_recycler, 5).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.location_btn).performClick();
        assertMapAt(21.4170, 39.8560);
        main = rotate();
        assertMapAt(21.4170, 39.8560);
    }

    @Test
    public void establishmentPickedInThePopupShowsItsDetailsAndMap() throws Exception {
        main = launchMain();
        tap(main, R.id.exteralEstablishmentSearch_BTN);
        tap(main, R.id.establishmentSearch_btn);
        // Searching with nothing picked shows a toast and makes no call.
        assertEquals("please select Establishment", ShadowToast.getTextOfLatestToast());

        // pick opens the popup for the button and taps the row with this title. This
        // establishment's single result has its map button hidden.
        pick(main, R.id.selecEstablish_btn, "Turkey Pilgrims Establishment");
        tap(main, R.id.establishmentSearch_btn);
        RecyclerView list = listShown(R.id.recyclerEstablishment, 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("103", ((TextView) row.findViewById(R.id.tvEstNumber)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.establishLocation_btn).getVisibility());

        // Back returns to the search screen. A second establishment's row has a map button, and it
        // opens the map at that row's point.
        main.onBackPressed();
        settle();
        pick(main, R.id.selecEstablish_btn, "Arab Countries Pilgrims Establishment");
        tap(main, R.id.establishmentSearch_btn);
        listShown(R.id.recyclerEstablishment, 1).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.establishLocation_btn).performClick();
        assertMapAt(21.4225, 39.8262);
    }

    @Test
    public void serviceOfficesNeedAnEstablishmentAndFilterTheirGroups() throws Exception {
        main = launchMain();
        tap(main, R.id.exteralOfficeSearch_BTN);
        tap(main, R.id.serviceOfficeSearch_btn);
        // An office search needs an establishment first.
        assertEquals("please select establishment", ShadowToast.getTextOfLatestToast());

        pick(main, R.id.selectEstablish_btn, "Arab Countries Pilgrims Establishment");
        SearchPopUpFragment groups = popup(main, R.id.selectServiceGroup_btn);
        ListView rows = groups.getView().findViewById(R.id.search_list_view);
        SearchView box = groups.getView().findViewById(R.id.searchBox);
        // After the establishment pick, the group popup lists two rows.
        assertEquals(2, rows.getAdapter().getCount());
        // Open Realm instances are counted before filtering, so the check after the queries shows
        // the filtering left none extra open.
        int openRealms = Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration());
        // The Arabic query, the English word and the group number each match one row; a city no
        // row has matches none.
        box.setQuery("\u0627\u0644\u062b\u0627\u0646\u064a", false);
        assertEquals(1, rows.getAdapter().getCount());
        box.setQuery("SECOND", false);
        assertEquals(1, rows.getAdapter().getCount());
        box.setQuery("A-11", false);
        assertEquals(1, rows.getAdapter().getCount());
        box.setQuery("Jakarta", false);
        assertEquals(0, rows.getAdapter().getCount());
        box.setQuery("", false);
        assertEquals(openRealms, Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()));
        // Taps the first row without passing a view; the list still reports the tap to its click
        // listener.
        rows.performItemClick(null, 0, 0);
        settle();

        tap(main, R.id.serviceOfficeSearch_btn);
        // Five office rows appear and survive a rotation, and then the first row's number and map
        // button are checked.
        listShown(R.id.serviceOffice_recycler, 5);
        main = rotate();
        RecyclerView list = listShown(R.id.serviceOffice_recycler, 5);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("A-11/1", ((TextView) first.findViewById(R.id.tvOffNumber)).getText().toString());
        first.findViewById(R.id.officeLocation_btn).performClick();
        assertMapAt(21.4010, 39.8010);
    }

    /** Opens the name-search results on the first row of the first page found for this name. */
    private SearchHajjListAdapterCallBack hajjListOf(String name) throws Exception {
        ErshadSearchHajjReqDao req = new ErshadSearchHajjReqDao();
        req.setHajjName(name);
        // execute runs the call synchronously on the test thread, so the body is ready before the
        // screen opens.
        ErshadSearchHajjRespDao first = AppController.getRestClient().getApiService().externalHajjSearchByName(req).execute().body();
        // Trimming the first page to one row gives a known starting count. In the paging test,
        // that one row plus the pages loaded afterwards makes three rows in all.
        first.hajjsList.subList(1, first.hajjsList.size()).clear();
        // The same request is passed in, so the list's paging carries on from this search.
        main.GoToSearchHajjResultListFragment(first, req);
        settle();
        return (SearchHajjListAdapterCallBack) shownFragment(main);
    }

    /** Opens the service-office results on the first row of the first page found for this group. */
    private OfficeCallBack officeListOf(long establishmentId, long serviceGroupId) throws Exception {
        SearchServiceGroupReqDao req = new SearchServiceGroupReqDao();
        req.setEstablishmentId(establishmentId);
        req.serviceGroupId = serviceGroupId;
        SearchServiceGroupRespDao first = AppController.getRestClient().getApiService().serviceOfficeSearch(req).execute().body();
        first.serviceGroupList.subList(1, first.serviceGroupList.size()).clear();
        main.GoToServicesOfficeDetails(first, req);
        settle();
        return (OfficeCallBack) shownFragment(main);
    }

    @Test
    public void pagedListsAskForAPageOnceAndIgnoreAnswersAfterTheyAreLeft() throws Exception {
        main = launchMain();
        SearchHajjListAdapterCallBack hajjs = hajjListOf("mohamed");
        // Two calls in a row, the second made while the first is still outstanding. The list must
        // end at three rows once the last page is reached.
        hajjs.loadNextPage();
        hajjs.loadNextPage();
        waitFor(() -> lastPageShown());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.SearchHajjResultList)).getAdapter().getItemCount());
        // A fresh list gets an empty answer queued and is left with Back before the answer
        // returns, so that answer lands on a screen no longer shown.
        hajjs = hajjListOf("mohamed");
        server.answerNext("/Ershad/ErshadRS/searchHajj", 200, "application/json", "{}");
        hajjs.loadNextPage();
        main.onBackPressed();
        answerTaken("/Ershad/ErshadRS/searchHajj");

        // Repeats both checks for service offices, using establishment 1 and group 11.
        OfficeCallBack offices = officeListOf(1, 11);
        offices.DisplayNewResult();
        offices.DisplayNewResult();
        waitFor(() -> lastPageShown());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.serviceOffice_recycler)).getAdapter().getItemCount());
        offices = officeListOf(1, 11);
        server.answerNext("/Ershad/SearchLookups/searchServiceGroups", 200, "application/json", "{}");
        offices.DisplayNewResult();
        main.onBackPressed();
        answerTaken("/Ershad/SearchLookups/searchServiceGroups");
    }

    @Test
    public void firstStartSeedsTheLookupsAndALaterStartKeepsThem() {
        // No screen is opened; the test waits on the main looper until the lookup tables hold the
        // seeded counts.
        Realm realm = Realm.getDefaultInstance();
        waitFor(() -> realm.where(EstablishmentCountryMapBean.class).count() == 3
                && realm.where(LuHajjEstBranchBean.class).count() == 4);
        assertEquals(3, realm.where(EstablishmentBean.class).count());
        // In the seeded data, establishment 2 maps to country 35.
        assertEquals(35, realm.where(EstablishmentCountryMapBean.class).equalTo("establishmentId", 2).findFirst().getCountryId());

        // Adds a branch with id 99, which the seed lacks (the count goes from four to five), then
        // runs both offline syncs again.
        LuHajjEstBranchBean added = new LuHajjEstBranchBean();
        added.setHebId(99);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(added);
        realm.commitTransaction();
        AppController.lookupsManager.SyncOfflineEStablishments(RuntimeEnvironment.getApplication());
        AppController.lookupsManager.SyncOfflineServiceGroups(RuntimeEnvironment.getApplication());
        boolean[] earlierWritesDone = new boolean[1];
        // An empty async transaction is queued after the syncs' own writes. Once its success
        // callback runs, the counts are read.
        realm.executeTransactionAsync(r -> { }, () -> earlierWritesDone[0] = true, Throwable::printStackTrace);
        waitFor(() -> earlierWritesDone[0]);
        // Five branches show that the sync kept the locally added row. The establishment and
        // country-map counts stay at three.
        assertEquals(5, realm.where(LuHajjEstBranchBean.class).count());
        assertEquals(3, realm.where(EstablishmentBean.class).count());
        assertEquals(3, realm.where(EstablishmentCountryMapBean.class).count());
    }
}
