/*
 * Builds a Retrofit implementation of WebServicesAPI on top of an OkHttp client whose interceptor
 * rewrites, signs and inspects every call. For each request the interceptor first rebuilds any
 * body through processApplicationJsonRequestBody. It then picks Basic or Bearer authorization from
 * shared preferences, sends the request, and hands the response to checkProxyError.
 * checkProxyError matches error shapes and forwards them to AppController.reportErrorToServer. A
 * static flag holds a connectivity value shared across instances.
 */
package sa.quavelin.com.hajjqr.CoreApp.NetworkServices;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sa.quavelin.com.hajjqr.CoreApp.Constants.Constants;
import sa.quavelin.com.hajjqr.CoreApp.Utility.Utilities;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class RestClient {
    /**
     * Static, so every RestClient instance shares the same value; false until setUser_is_connected
     * is called.
     */
    private static boolean user_is_connected = false;
    private WebServicesAPI apiService;

    public RestClient() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE this interceptor logs nothing.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);


        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.interceptors().add(loggingInterceptor);
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();
                RequestBody body = original.body();

                if (body != null) {
                    // Any request with a body is rebuilt as a POST carrying the processed body;
                    // requests without a body keep their method and body as they are.
                    requestBuilder.post(processApplicationJsonRequestBody(body));
                }

                // <editor-fold defaultstate="collapsed" desc="Lines">

                SharedPreferences sharedPref = AppController.getInstance().getSharedPreferences(
                                         AppController.
                                         getInstance().
                                         getApplicationContext().
                                         getString(R.string.preference_file_key), Context.MODE_PRIVATE);

                // Basic auth is used only while the logged-in flag is false and no token is stored.
                // Either one switches to the Bearer header built by getBearerToken().
                if (!sharedPref.getBoolean(Constants.USER_LOGGED_IN, false) && !sharedPref.contains(Constants.USER_TOKEN)) {
                    // When the name or the password is absent, string concatenation puts the text
                    // null in its place before Base64 encoding.
                    String password = sharedPref.getString(Constants.USER_PASSWORD, null);
                    // NO_WRAP keeps the header value on a single line.
                    String authHeader = "Basic " + Base64.encodeToString((sharedPref.getString(Constants.USER_NAME, null) + ":" + password).getBytes(), Base64.NO_WRAP);
                    requestBuilder.addHeader("Authorization", authHeader);
                    requestBuilder.addHeader("Accept", "application/json");
                } else {
                    // When the logged-in flag is true but no token is stored, getBearerToken
                    // returns "", so the header is just "Bearer ".
                    requestBuilder.addHeader("Authorization", "Bearer " + getBearerToken());
                    requestBuilder.addHeader("Accept", "application/json");
                }

                // </editor-fold>

                Request request = requestBuilder.build();
                // Retrofit parses this same response afterwards, so checkProxyError reads a cloned
                // buffer rather than consuming the body.
                Response response = chain.proceed(request);

                // Calls to the error-report path are not inspected, so a failing report cannot
                // trigger another report. original.body() is the body before the digit rewrite.
                if (response != null && response.body() != null && !request.url().toString().contains("/ErshadMobileServices/app/serviceError"))
                    checkProxyError(response, original.body());

                return response;
            }
        });


        // Each of connect, read and write gets 120 seconds, so a stalled call can take several
        // minutes before it fails.
        httpClient.connectTimeout(120, TimeUnit.SECONDS);
        httpClient.readTimeout(120, TimeUnit.SECONDS);
        httpClient.writeTimeout(120, TimeUnit.SECONDS);

        Gson gson = new GsonBuilder().create();

        // The system property hajjqr.baseUrl points the app at another server, such as the
        // stand-in one; callbacks run on the main thread, as on a device.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("hajjqr.baseUrl", "https://eservices.example"))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.build())
                .build();

        // Every call made through getApiService passes through the interceptor configured above.
        apiService = retrofit.create(WebServicesAPI.class);
    }

    // <editor-fold defaultstate="collapsed" desc="Getters & Setters">

    public static boolean isUser_is_connected() {
        return user_is_connected;
    }

    /**
     * Static, so changing it affects all readers of isUser_is_connected.
     */
    public static void setUser_is_connected(boolean user_is_connected) {
        RestClient.user_is_connected = user_is_connected;
    }

    public WebServicesAPI getApiService() {
        return apiService;
    }

    // </editor-fold>

    public static String bodyToString(final RequestBody request) {
        // Writes the body into an okio Buffer and reads it back as UTF-8 text. A null body gives
        // "" and an IOException gives null.
        try {
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return null;
        }
    }

    /**
     * Passes the body text through Utilities.replaceArabicNumbers and builds a new body with the
     * same content type, whatever that type is. If the text cannot be read (null), the original
     * body is returned unchanged.
     */
    private RequestBody processApplicationJsonRequestBody(RequestBody body) {
        String oldRequest = bodyToString(body);

        if (oldRequest != null) {
            oldRequest = Utilities.replaceArabicNumbers(oldRequest);
            body = RequestBody.create(body.contentType(), oldRequest);
        }
        return body;
    }

    /**
     * Reports only these cases. A 200 JSON reply whose errorId is 888888 is reported as
     * PROXY_ERROR with errorDesc. A 200 JSON reply whose errorId is 999999, at the top level or
     * under "error", is reported as SERVER_EX with the whole body. Any other 200 reply with a
     * content type that is missing or not JSON is reported as INVALID RESPONSE. Codes 400 and 500
     * are reported as Server Error. Other codes are ignored, and every exception is swallowed, so
     * this never fails the call.
     */
    public void checkProxyError(Response response, RequestBody body) {
        try {
            // <editor-fold defaultstate="collapsed" desc="Error Codes">
            if ((response.body() != null && response.code() == 200)) {
                if (response.body().contentType() != null && response.body().contentType().toString().contains("application/json")) {
                    BufferedSource source = response.body().source();
                    // Forces the whole body into the source's buffer; cloning that buffer lets the
                    // text be read while the original bytes stay available to Retrofit's
                    // converter.
                    source.request(Long.MAX_VALUE);
                    Buffer bufferedResponse = source.buffer().clone();
                    String responseBody = bufferedResponse.readString(Charset.forName("UTF-8"));
                    // A body that is not a JSON object throws here; the outer catch swallows it
                    // and nothing is reported.
                    JSONObject r = new JSONObject(responseBody);

                    if (r.has("errorId")) {
                        String errorId = r.getString("errorId");

                        if (errorId.equalsIgnoreCase("888888")) {
                            // getString throws when errorDesc is absent, and in that case no
                            // PROXY_ERROR report is sent.
                            String errorDesc = r.getString("errorDesc");

                            String errorReqBody = "";
                            if (body != null)
                                errorReqBody = bodyToString(body);


                            AppController.
                                    getInstance().
                                    reportErrorToServer("PROXY_ERROR - Android",
                                                         errorDesc,
                                                         response.request().url().toString(),
                                                         errorReqBody);
                        }

                        if (errorId.equalsIgnoreCase("999999")) {
                            String errorReqBody = "";
                            if (body != null)
                                errorReqBody = bodyToString(body);

                            AppController.
                                    getInstance().
                                    reportErrorToServer("SERVER_EX - Android",
                                                        responseBody,
                                                        response.request().url().toString(),
                                                        errorReqBody);
                        }
                    }

                    // Checked separately from the top-level errorId, so a reply carrying both
                    // shapes with 999999 produces two reports.
                    if (r.has("error")) {
                        JSONObject errObj = r.getJSONObject("error");
                        String errorId = errObj.getString("errorId");

                        if (errorId.equalsIgnoreCase("999999")) {
                            String errorReqBody = "";
                            if (body != null)
                                errorReqBody = bodyToString(body);

                            AppController.
                                    getInstance().
                                    reportErrorToServer("SERVER_EX - Android",
                                            responseBody,
                                            response.request().url().toString(),
                                            errorReqBody);
                        }
                    }
                } else {
                    // Also reached when the content type is null, so a 200 reply with any non-JSON
                    // or untyped body is sent in full as an invalid response.
                    BufferedSource source = response.body().source();
                    source.request(Long.MAX_VALUE);
                    Buffer bufferedResponse = source.buffer().clone();
                    String responseBody = bufferedResponse.readString(Charset.forName("UTF-8"));
                    String errorReqBody = "";
                    if (body != null)
                        errorReqBody = bodyToString(body);


                    AppController.
                            getInstance().
                            reportErrorToServer("INVALID RESPONSE - Android",
                                    responseBody,
                                    response.request().url().toString(),
                                    errorReqBody);
                }
            } else if (response.code() == 500 || response.code() == 400) {
                // A 400 or 500 reply is reported even when it has no body, in which case the
                // response text is "". Codes such as 404 fall through without a report.
                String responseBody = "";
                if (response.body() != null) {
                    BufferedSource source = response.body().source();
                    source.request(Long.MAX_VALUE);
                    Buffer bufferedResponse = source.buffer().clone();
                    responseBody = bufferedResponse.readString(Charset.forName("UTF-8"));
                }
                String errorReqBody = "";
                if (body != null)
                    errorReqBody = bodyToString(body);

                AppController.
                        getInstance().
                        reportErrorToServer("Server Error - Android",
                                responseBody,
                                response.request().url().toString(),
                                errorReqBody);
            }
            // </editor-fold>
        } catch (Exception e) {

        }
    }

    /**
     * Returns the stored token and token time joined by ":", or "" when the token is absent. The
     * time defaults to 0. Example: token "abc" and time 42 give "abc:42".
     */
    public String getBearerToken() {
        SharedPreferences sharedPref = AppController.getInstance().getSharedPreferences(
                                 AppController.
                                 getInstance().
                                 getApplicationContext().
                                 getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        long tokenTime = sharedPref.getLong(Constants.TOKEN_TIME, 0);
        String token = sharedPref.getString(Constants.USER_TOKEN, null);
        if (token != null)
            return token + ":" + tokenTime;
        return "";
    }

}
