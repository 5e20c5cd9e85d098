/*
 * Tests RestClient.checkProxyError, which takes a response together with the request body that
 * produced it and posts error reports. The tests see those reports in server.reports. Also tests
 * getBearerToken, built from the stored token and time. response builds an OkHttp Response by
 * hand, with no network call. reportFor clears the reports, runs the check, waits for exactly one
 * report, and confirms that serviceJson is the request body.
 */
package sa.quavelin.com.hajjqr;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sa.quavelin.com.hajjqr.CoreApp.Constants.Constants;
import sa.quavelin.com.hajjqr.CoreApp.NetworkServices.RestClient;
import sa.quavelin.com.hajjqr.application.AppController;

/** The rules every request passes: error reports (checkProxyError) and the Bearer value (getBearerToken). */
public class RestClientTest extends AppTestSupport {

    private static Response response(int code, String contentType, String body) {
        // The URL points at the test server, but the request is never sent; the Response is only
        // built.
        return new Response.Builder()
                .request(new Request.Builder().url(server.baseUrl() + "/ErshadMobileServices/Ershad/ExHaj/search").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("status")
                .body(ResponseBody.create(MediaType.get(contentType), body)).build();
    }

    /** The error message the server got in the one report that checking this response sent. */
    private static String reportFor(int code, String contentType, String body) {
        server.reports.clear();
        RequestBody request = RequestBody.create(MediaType.get("application/json"), "{\"moiNo\":1}");
        AppController.getRestClient().checkProxyError(response(code, contentType, body), request);
        waitFor(() -> !server.reports.isEmpty());
        assertEquals(1, server.reports.size());
        assertEquals("{\"moiNo\":1}", server.reports.get(0).get("serviceJson").getAsString());
        return server.reports.get(0).get("errorMsg").getAsString();
    }

    @Test
    public void suspiciousResponsesAreReported() {
        String json = "application/json";
        // When errorDesc is present, errorMsg is that description. Otherwise it is the whole body,
        // as the next two lines show.
        assertEquals("proxy down", reportFor(200, json, "{\"errorId\":\"888888\",\"errorDesc\":\"proxy down\"}"));
        assertEquals("{\"errorId\":\"999999\"}", reportFor(200, json, "{\"errorId\":\"999999\"}"));
        assertEquals("{\"error\":{\"errorId\":\"999999\"}}", reportFor(200, json, "{\"error\":{\"errorId\":\"999999\"}}"));
        // An HTML body is reported even with status 200.
        assertEquals("<html>gateway</html>", reportFor(200, "text/html", "<html>gateway</html>"));
        // Non-2xx statuses report the raw body.
        assertEquals("failure", reportFor(500, json, "failure"));
        assertEquals("bad request", reportFor(400, json, "bad request"));
    }

    @Test
    public void answersOfTheReportEndpointAreNotReportedAgain() {
        server.reports.clear();
        // The report endpoint itself answers with a failure status and a suspicious body.
        server.answerNext("/app/serviceError", 500, "application/json", "{\"errorId\":\"999999\"}");
        AppController.getInstance().reportErrorToServer("TEST", "title", "message", "user");
        waitFor(() -> server.reports.size() == 1);
        // Waiting about 500 ms after the first report gives a second report time to arrive. The
        // count must stay at one.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(1, server.reports.size());
        assertEquals("1.0", server.reports.get(0).get("appVersion").getAsString());
    }

    @Test
    public void bearerValueJoinsTokenAndTime() {
        RestClient client = AppController.getRestClient();
        // With no stored token the value is empty.
        assertEquals("", client.getBearerToken());
        prefs().edit().putString(Constants.USER_TOKEN, "abc").commit();
        // A missing time defaults to 0 and is joined to the token with a colon.
        assertEquals("abc:0", client.getBearerToken());
        prefs().edit().putLong(Constants.TOKEN_TIME, 42).commit();
        assertEquals("abc:42", client.getBearerToken());
    }
}
