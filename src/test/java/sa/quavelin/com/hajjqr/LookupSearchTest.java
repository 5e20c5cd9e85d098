package sa.quavelin.com.hajjqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import sa.quavelin.com.hajjqr.Fragments.Popups.SearchPopUpFragment;
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.HajjDetailsContainerTabs;
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.MapViewFragment;
import sa.quavelin.com.hajjqr.application.AppController;

/** Name, house, establishment and service-office searches, the map, and the offline lookups. */
public class LookupSearchTest extends AppTestSupport {

    private MainActivity main;

    private RecyclerView listShown(int listId, int rows) {
        RecyclerView list = main.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        settle();
        return list;
    }

    private static boolean lastPage(Fragment fragment) throws Exception {
        Field field = fragment.getClass().getDeclaredField("isLastPage");
        field.setAccessible(true);
        return field.getBoolean(fragment);
    }

    private void assertMapAt(double latitude, double longitude) {
        waitFor(() -> shownFragment(main) instanceof MapViewFragment);
        settle();
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) main.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        waitFor(() -> map[0] != null);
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
        tap(main, R.id.btn_searchHajj);
        RecyclerView list = listShown(R.id.SearchHajjResultList, 5);
        waitFor(() -> {
            try {
                return lastPage(shownFragment(main));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(5, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shownFragment(main) instanceof HajjDetailsContainerTabs);
        settle();
        assertEquals("Mohamed Abdullah", ((TextView) main.findViewById(R.id.Hajj_Name)).getText().toString());
    }

    @Test
    public void housesByPermitOrNameWithPagingAndMap() throws Exception {
        main = launchMain();
        tap(main, R.id.exteralHouseSearch_BTN);
        tap(main, R.id.btn_searchHouse);
        assertTrue(dialogText().contains("please enter permit number or name"));

        ((EditText) main.findViewById(R.id.edit_search_house)).setText("P-1003");
        tap(main, R.id.btn_searchHouse);
        assertEquals("Al Huda house", ((TextView) listShown(R.id.house_recycler, 1).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tvName_houses)).getText().toString());

        main.onBackPressed();
        settle();
        ((EditText) main.findViewById(R.id.edit_search_house)).setText("house");
        tap(main, R.id.btn_searchHouse);
        RecyclerView list = listShown(R.id.house_recycler, 5);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.location_btn).getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.location_btn).performClick();
        assertMapAt(21.4170, 39.8560);
    }

    @Test
    public void establishmentPickedInThePopupShowsItsDetailsAndMap() throws Exception {
        main = launchMain();
        tap(main, R.id.exteralEstablishmentSearch_BTN);
        tap(main, R.id.establishmentSearch_btn);
        assertEquals("please select Establishment", ShadowToast.getTextOfLatestToast());

        pick(main, R.id.selecEstablish_btn, "Turkey Pilgrims Establishment");
        tap(main, R.id.establishmentSearch_btn);
        RecyclerView list = listShown(R.id.recyclerEstablishment, 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("103", ((TextView) row.findViewById(R.id.tvEstNumber)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.establishLocation_btn).getVisibility());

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
        assertEquals("please select establishment", ShadowToast.getTextOfLatestToast());

        pick(main, R.id.selectEstablish_btn, "Arab Countries Pilgrims Establishment");
        SearchPopUpFragment groups = popup(main, R.id.selectServiceGroup_btn);
        ListView rows = groups.getView().findViewById(R.id.search_list_view);
        SearchView box = groups.getView().findViewById(R.id.searchBox);
        assertEquals(2, rows.getAdapter().getCount());
        box.setQuery("\u0627\u0644\u062b\u0627\u0646\u064a", false);
        assertEquals(1, rows.getAdapter().getCount());
        box.setQuery("SECOND", false);
        assertEquals(1, rows.getAdapter().getCount());
        box.setQuery("A-11", false);
        assertEquals(1, rows.getAdapter().getCount());
        box.setQuery("Jakarta", false);
        assertEquals(0, rows.getAdapter().getCount());
        box.setQuery("", false);
        rows.performItemClick(null, 0, 0);
        settle();

        tap(main, R.id.serviceOfficeSearch_btn);
        RecyclerView list = listShown(R.id.serviceOffice_recycler, 5);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("A-11/1", ((TextView) first.findViewById(R.id.tvOffNumber)).getText().toString());
        first.findViewById(R.id.officeLocation_btn).performClick();
        assertMapAt(21.4010, 39.8010);
    }

    @Test
    public void firstStartSeedsTheLookupsAndALaterStartKeepsThem() {
        Realm realm = Realm.getDefaultInstance();
        waitFor(() -> realm.where(EstablishmentCountryMapBean.class).count() == 3
                && realm.where(LuHajjEstBranchBean.class).count() == 4);
        assertEquals(3, realm.where(EstablishmentBean.class).count());
        assertEquals(35, realm.where(EstablishmentCountryMapBean.class).equalTo("establishmentId", 2).findFirst().getCountryId());

        LuHajjEstBranchBean added = new LuHajjEstBranchBean();
        added.setHebId(99);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(added);
        realm.commitTransaction();
        AppController.lookupsManager.SyncOfflineEStablishments(RuntimeEnvironment.getApplication());
        AppController.lookupsManager.SyncOfflineServiceGroups(RuntimeEnvironment.getApplication());
        boolean[] earlierWritesDone = new boolean[1];
        realm.executeTransactionAsync(r -> { }, () -> earlierWritesDone[0] = true, Throwable::printStackTrace);
        waitFor(() -> earlierWritesDone[0]);
        assertEquals(5, realm.where(LuHajjEstBranchBean.class).count());
        assertEquals(3, realm.where(EstablishmentBean.class).count());
        assertEquals(3, realm.where(EstablishmentCountryMapBean.class).count());
    }
}
