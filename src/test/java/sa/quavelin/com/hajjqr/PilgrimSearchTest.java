/*
 * Runs pilgrim searches from start to finish through MainActivity. Most tests open a search screen
 * from the search tab, type a number, sometimes pick a nationality, tap search, and then read each
 * details tab as screen text. The helpers share the main field: searchScreen replaces it with a
 * newly launched activity and rotate replaces it again, so search, tab and alertAfterSearch only
 * work after searchScreen has run. Other tests cover the nationality popup's filter, the
 * validation, no-data and offline alerts, and server faults that end up in server.reports.
 */
package sa.quavelin.com.hajjqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import sa.quavelin.com.hajjqr.Fragments.MainScreenTabsFragment;
import sa.quavelin.com.hajjqr.Fragments.Popups.SearchPopUpFragment;
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.Adapters.HajjDetailsListAdapter;
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.Adapters.HajjDetailsSectionsListAdapter;
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.Adapters.UmrahHotelSectionAdapter;
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.HajjDetailsContainerTabs;

/** Pilgrim searches from the search tab, their detail screens, the popup, and the error reports. */
public class PilgrimSearchTest extends AppTestSupport {

    /**
     * Every helper reads the activity under test from here. searchScreen and the rotate calls
     * reassign it, so views looked up before those calls belong to a discarded activity.
     */
    private MainActivity main;

    /** Opens a search screen from the search tab and types the number in. */
    private void searchScreen(int buttonId, String text) throws Exception {
        // A fresh launch for each call means a test that searches several times starts each search
        // from the search tab, not from the previous details screen.
        main = launchMain();
        tap(main, buttonId);
        ((EditText) main.findViewById(R.id.search_TextField)).setText(text);
    }

    /** Searches and waits for the details screen. */
    private void search() {
        tap(main, R.id.SearchBTN);
        // This waits only for the details fragment. Searches that should end in an alert go
        // through alertAfterSearch instead.
        waitFor(() -> shownFragment(main) instanceof HajjDetailsContainerTabs);
        // Lets the details tabs finish laying out before tests read their text.
        settle();
    }

    /** Shows the details tab at this index and returns what the screen says. */
    private String tab(int index) {
        ((ViewPager) main.findViewById(R.id.viewpager_details)).setCurrentItem(index, false);
        // setCurrentItem with smoothScroll false switches pages at once. settle then lets the new
        // page render before its text is collected.
        settle();
        return screenText(main.getWindow().getDecorView());
    }

    private String alertAfterSearch() {
        tap(main, R.id.SearchBTN);
        // The progress dialog also has text, so the wait skips anything containing "Searching" and
        // returns only the final alert.
        waitFor(() -> !dialogText().isEmpty() && !dialogText().contains("Searching"));
        return dialogText();
    }

    @Test
    public void externalByPassportWithArabicDigitsShowsFourTabs() throws Exception {
        searchScreen(R.id.searchWithPassport_BTN, "A\u0661\u0662\u0663\u0664\u0665\u0666\u0667");
        pick(main, R.id.selectNationality, "Egypt");
        // pick sets the nationality button's label to the chosen entry, which is what the search
        // sends.
        assertEquals("Egypt", ((android.widget.Button) main.findViewById(R.id.selectNationality)).getText().toString());

        search();
        String info = tab(0);
        assertTrue(info.contains("Mohamed Abdullah"));
        assertTrue(info.contains("A1234567"));
        // The expected birth date is a fixed instant plus 400 days (400 × 86,400,000 ms),
        // formatted as dd/MM/yyyy with English digits in the JVM's default time zone.
        String birth = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date(315532800000L + 400L * 86400000L));
        assertTrue(info.contains(birth));
        assertTrue(info.contains("1445-12-01"));
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewpager_details)).getAdapter().getCount());
        assertTrue(tab(1).contains("First service office"));
        // Tab 3 is the housing page. Both the show_location and no_location labels appear on it.
        String housing = tab(3);
        assertTrue(housing.contains("Aziziyah house"));
        assertTrue(housing.contains(main.getString(R.string.show_location)));
        assertTrue(housing.contains(main.getString(R.string.no_location)));

        // rotate returns the recreated activity. After reassigning main, the test checks that the
        // searched details survive recreation.
        main = rotate();
        assertTrue(tab(0).contains("A1234567"));
        assertTrue(tab(3).contains("Aziziyah house"));
    }

    @Test
    public void externalByEntryAndLocalByIqama() throws Exception {
        // An external search by entry number, which takes no nationality.
        searchScreen(R.id.searchWithEntry_BTN, "4001234568");
        search();
        assertTrue(tab(0).contains("Mohamed Hassan"));

        searchScreen(R.id.searchWithIqama_BTN, "2123456789");
        search();
        assertTrue(tab(0).contains("Fahad Salem"));
        // A local search by iqama yields only two tabs.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager_details)).getAdapter().getCount());
        assertTrue(tab(1).contains("Mina package"));

        // Calling GoToHajjDetailsTabs with a null first argument and an empty object leaves the
        // previous pilgrim's name in place.
        main.GoToHajjDetailsTabs(null, new JsonObject());
        settle();
        assertEquals("Fahad Salem", ((TextView) main.findViewById(R.id.Hajj_Name)).getText().toString());
    }

    @Test
    public void umrahDetailsWithAgenciesAndFoldingSections() throws Exception {
        searchScreen(R.id.UmrahsearchWithPassport_BTN, "U9876543");
        pick(main, R.id.selectNationality, "Turkey");
        search();
        assertTrue(tab(0).contains("Yusuf Murat"));
        // Tab 1 of an Umrah result lists more than one agency.
        String agencies = tab(1);
        assertTrue(agencies.contains("Nile Travel Agency"));
        assertTrue(agencies.contains("Haramain Umrah Company"));

        // The hotel section starts folded, so its hotel names are absent.
        String closed = tab(3);
        assertFalse(closed.contains("Safwa Hotel"));
        // One tap unfolds the hotel section. Its start and end labels are then shown with dates
        // formatted as dd/MM/yyyy and a space between label and date.
        tap(main, R.id.hotelSectionBtn);
        String open = screenText(main.getWindow().getDecorView());
        assertTrue(open.contains("Safwa Hotel"));
        assertTrue(open.contains("Madinah Hotel"));
        assertTrue(open.contains(main.getString(R.string.startDateLabel) + " 01/03/2025"));
        assertTrue(open.contains(main.getString(R.string.endDateLabel) + " 07/03/2025"));
        // The transport section unfolds on its own button, independently of the hotel section.
        tap(main, R.id.transSectionBtn);
        assertTrue(screenText(main.getWindow().getDecorView()).contains("Group Transport Company"));
        // A second tap folds only the hotel section; the transport entries stay visible.
        tap(main, R.id.hotelSectionBtn);
        String folded = screenText(main.getWindow().getDecorView());
        assertFalse(folded.contains("Safwa Hotel"));
        assertTrue(folded.contains("Group Transport Company"));

        main = rotate();
        assertTrue(tab(1).contains("Nile Travel Agency"));
        // On the recreated screen, one tap on the hotel button shows the hotels.
        tab(3);
        tap(main, R.id.hotelSectionBtn);
        assertTrue(screenText(main.getWindow().getDecorView()).contains("Safwa Hotel"));

        // An Umrah search by entry number needs no nationality.
        searchScreen(R.id.UmrahsearchWithEntry_BTN, "5001234567");
        search();
        assertTrue(tab(0).contains("Sara Mahmoud"));
    }

    @Test
    public void recycledDetailRowsForgetAnEarlierRowsLocation() throws Exception {
        main = launchMain();
        // Row 0 below is a location cell whose Latitude and Longitude values name this record's
        // lat and lng keys. Row 1 has no location fields.
        JsonObject record = new JsonParser().parse("{\"lat\":\"21.42\",\"lng\":\"39.82\",\"name\":\"x\"}").getAsJsonObject();
        JsonArray rows = new JsonParser().parse("[{\"parameter_ar\":\"name\",\"parameter_la\":\"name\",\"Image\":\"ic_location\","
                + "\"LocationCell\":true,\"Latitude\":\"lat\",\"Longitude\":\"lng\"},"
                + "{\"parameter_ar\":\"name\",\"parameter_la\":\"name\",\"Image\":\"ic_info\"}]").getAsJsonArray();
        HajjDetailsListAdapter list = new HajjDetailsListAdapter(rows, record, main);
        // One holder is bound to row 0 and then rebound to row 1, as a RecyclerView does when it
        // recycles a cell.
        HajjDetailsListAdapter.ViewHolder cell = list.createViewHolder(new FrameLayout(main), 0);
        list.bindViewHolder(cell, 0);
        list.bindViewHolder(cell, 1);
        // The click comes after rebinding, so it must not act on row 0's location.
        cell.itemView.performClick();

        HajjDetailsSectionsListAdapter section = new HajjDetailsSectionsListAdapter(rows, record, main, "");
        // The sectioned adapter gets the same check. Its holder is built from the cell layout
        // inflated with no parent.
        RecyclerView.ViewHolder row = section.getItemViewHolder(LayoutInflater.from(main).inflate(R.layout.hajjdetails_cell, null));
        section.onBindItemViewHolder(row, 0);
        section.onBindItemViewHolder(row, 1);
        row.itemView.performClick();

        // The first hotel has service coordinates and the second is an empty object.
        JsonArray hotels = new JsonParser().parse("[{\"serviceLocationLatitude\":\"21.42\",\"serviceLocationLongitude\":\"39.82\"},{}]").getAsJsonArray();
        // The SectionedRecyclerViewAdapter is new and attached to no RecyclerView.
        UmrahHotelSectionAdapter hotel = new UmrahHotelSectionAdapter(hotels, main, new SectionedRecyclerViewAdapter());
        row = hotel.getItemViewHolder(LayoutInflater.from(main).inflate(R.layout.hotel_info_cell, null));
        hotel.onBindItemViewHolder(row, 0);
        hotel.onBindItemViewHolder(row, 1);
        // The location button is clicked after rebinding to the hotel that has no coordinates.
        row.itemView.findViewById(R.id.HotelLocationBtn).performClick();
        settle();
        // MainScreenTabsFragment still being shown proves none of the three clicks replaced the
        // screen.
        assertTrue(shownFragment(main) instanceof MainScreenTabsFragment);
    }

    @Test
    public void popupFiltersAndRestores() throws Exception {
        searchScreen(R.id.searchWithPassport_BTN, "");
        SearchPopUpFragment popup = popup(main, R.id.selectNationality);
        ListView list = popup.getView().findViewById(R.id.search_list_view);
        SearchView box = popup.getView().findViewById(R.id.searchBox);
        // The nationality list in the fixtures has five entries.
        assertEquals(5, list.getAdapter().getCount());
        // submit false applies the query as typed text without submitting it. The upper-case "TUR"
        // narrows the list to one entry.
        box.setQuery("TUR", false);
        assertEquals(1, list.getAdapter().getCount());
        // Clearing the query brings back all five entries.
        box.setQuery("", false);
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void invalidInputIsRefusedBeforeAnyRequest() throws Exception {
        searchScreen(R.id.searchWithPassport_BTN, "");
        // With the field empty, the passport message comes first.
        assertTrue(alertAfterSearch().contains(main.getString(R.string.passport_validation)));
        ((EditText) main.findViewById(R.id.search_TextField)).setText("A1234567");
        // With a number but no nationality, the nationality message shows, so the number is
        // checked before the nationality.
        assertTrue(alertAfterSearch().contains(main.getString(R.string.nationality_validation)));

        searchScreen(R.id.searchWithIqama_BTN, "212345678");
        // A nine-digit iqama is refused.
        assertTrue(alertAfterSearch().contains(main.getString(R.string.ValidateIQama)));

        searchScreen(R.id.UmrahsearchWithEntry_BTN, "");
        assertTrue(alertAfterSearch().contains(main.getString(R.string.ValidateBorderNumber)));
        ((EditText) main.findViewById(R.id.search_TextField)).setText("123456789012345678");
        // The border-number check refuses both an empty number and this 18-digit one.
        assertTrue(alertAfterSearch().contains(main.getString(R.string.ValidateBorderNumber)));
    }

    @Test
    public void noDataAndOfflineAlerts() throws Exception {
        searchScreen(R.id.searchWithEntry_BTN, "999");
        // The fixture server has no pilgrim for "999".
        assertTrue(alertAfterSearch().contains(main.getString(R.string.No_data)));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the same search report the lost connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(alertAfterSearch().contains(main.getString(R.string.check_connection)));
    }

    @Test
    public void serverFaultsReachTheErrorReports() throws Exception {
        searchScreen(R.id.searchWithEntry_BTN, "4001234568");
        // Clearing first means the count below covers only this search.
        server.reports.clear();
        // answerNext queues one answer for this path, so later searches get the normal fixture.
        server.answerNext("/Ershad/ExHaj/search", 200, "application/json", "{\"error\":{\"errorId\":999999,\"errorDesc\":\"db down\"}}");
        assertTrue(alertAfterSearch().contains(main.getString(R.string.Error_tryagain)));
        // One failed search produces two reports, and one of them carries the error description.
        waitFor(() -> server.reports.size() == 2);
        assertTrue(server.reports.toString().contains("db down"));

        server.reports.clear();
        // A 500 status with a plain-text body also ends in Error_tryagain, and the body text
        // reaches the reports.
        server.answerNext("/Ershad/ExHaj/search", 500, "application/json", "oops");
        assertTrue(alertAfterSearch().contains(main.getString(R.string.Error_tryagain)));
        waitFor(() -> server.reports.size() == 2);
        assertTrue(server.reports.toString().contains("oops"));
    }
}
