/*
 * Request body carrying an error report: app name and version, the message, and the service URL
 * and JSON involved. It has no setters, so values come only through the constructor.
 */
package sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests;

public class ErrorRequestBody {
    String appName;
    String appVersion;
    String errorMsg;
    String serviceUrl;
    String serviceJson;

    public ErrorRequestBody(String appName, String appVersion, String errorMsg, String serviceUrl, String serviceJson) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.errorMsg = errorMsg;
        this.serviceUrl = serviceUrl;
        this.serviceJson = serviceJson;
    }
}
