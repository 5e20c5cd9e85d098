/*
 * Drives QR scans from the three scan buttons. Each test finds the QRReaderFragment and its
 * ZXingScannerView, then hands decoded text straight to handleResult. Through reflection the tests
 * read the view's private mResultHandler. Before a scan it must be the fragment; scan clears it;
 * after an alert is dismissed it must be the fragment again, which shows scanning resumed. The
 * reader, scannerView and handler fields belong to one activity instance, so findScanner has to
 * run again after rotate.
 */
package sa.quavelin.com.hajjqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import sa.quavelin.com.hajjqr.Fragments.MainTabs.QRReaderFragment;
import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.HajjDetailsContainerTabs;

/** QR scans from the three scan buttons of the search tab. */
public class QrScanTest extends AppTestSupport {

    private MainActivity main;
    private QRReaderFragment reader;
    private ZXingScannerView scannerView;
    private Field handler;

    private void openScanner(int buttonId) throws Exception {
        main = launchMain();
        tap(main, buttonId);
        findScanner();
    }

    private void findScanner() throws Exception {
        reader = (QRReaderFragment) shownFragment(main);
        // The scanner view is the first child of the QRReaderView frame.
        scannerView = (ZXingScannerView) ((FrameLayout) main.findViewById(R.id.QRReaderView)).getChildAt(0);
        // This field is private to the library, so setAccessible is needed to read and clear it.
        handler = ZXingScannerView.class.getDeclaredField("mResultHandler");
        handler.setAccessible(true);
    }

    /** Hands a decoded code to the fragment as the scanner does: letting go of its handler first. */
    private void scan(String text) throws Exception {
        // Scanning must be live before a code is handed over. This fails if an earlier alert left
        // the handler unset.
        assertEquals(reader, handler.get(scannerView));
        handler.set(scannerView, null);
        // The Result carries only the text: no raw bytes and no result points.
        reader.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        settle();
    }

    private String detailsName() {
        waitFor(() -> shownFragment(main) instanceof HajjDetailsContainerTabs);
        settle();
        return ((android.widget.TextView) main.findViewById(R.id.Hajj_Name)).getText().toString();
    }

    /** Waits for the alert, dismisses it, and checks that scanning resumed. */
    private String alertThenResume() throws Exception {
        // Skips the "Searching" progress dialog and waits for the final alert.
        waitFor(() -> !dialogText().isEmpty() && !dialogText().contains("Searching"));
        String text = dialogText();
        ShadowDialog.getLatestDialog().dismiss();
        settle();
        // Dismissing the alert must put the fragment back as the handler. Otherwise later scans
        // would get no result.
        assertEquals(reader, handler.get(scannerView));
        return text;
    }

    @Test
    public void eachCategoryFindsItsPilgrim() throws Exception {
        openScanner(R.id.exteralSearchWithQR_BTN);
        assertEquals(main.getString(R.string.QR_Scan_Title), ((android.widget.TextView) main.findViewById(R.id.screenTitle)).getText());
        // A valid external QR number opens that pilgrim's details.
        scan("7001");
        assertEquals("Mohamed Abdullah", detailsName());

        openScanner(R.id.localSearchWithQR_BTN);
        // Rotating recreates the fragment and the scanner view, hence the second findScanner.
        main = rotate();
        findScanner();
        scan("2123456789");
        assertEquals("Fahad Salem", detailsName());

        openScanner(R.id.UmrahsearchWithQR_BTN);
        scan("5009876543");
        assertEquals("Yusuf Murat", detailsName());
    }

    @Test
    public void badNumberNoDataAndOfflineAlertsResumeScanning() throws Exception {
        openScanner(R.id.exteralSearchWithQR_BTN);
        // A number containing a letter is refused before any lookup.
        scan("12a");
        assertTrue(alertThenResume().contains(main.getString(R.string.invalid_rqnumber)));

        // The same reader is reused, which works only because the earlier alert restored the
        // handler.
        scan("999");
        assertTrue(alertThenResume().contains(main.getString(R.string.No_data)));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        scan("7001");
        assertTrue(alertThenResume().contains(main.getString(R.string.check_connection)));
    }

    @Test
    public void umrahErrorsAndFailuresAlertAndResumeScanning() throws Exception {
        openScanner(R.id.UmrahsearchWithQR_BTN);
        server.answerNext("/Ershad/mutamerQR/mutamerSearch", 200, "application/json", "{\"error\":{\"errorId\":7}}");
        scan("5009876543");
        assertTrue(alertThenResume().contains(main.getString(R.string.Error_tryagain)));

        // An answer that is not JSON gives a different alert from an error object.
        server.answerNext("/Ershad/mutamerQR/mutamerSearch", 200, "application/json", "not json");
        scan("5009876543");
        assertTrue(alertThenResume().contains(main.getString(R.string.unableToConnectToserver)));
    }
}
