/*
 * Holds one error record from a service reply: a numeric id and two description strings, all
 * public and mutable.
 */
package sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests;

public class error {
    public Long errorId;
    public String errorDesc = "";
    public String errorDescLA = "";

    public error(Long errorId, String errorDesc, String errorDescLA) {
        this.errorId = errorId;
        this.errorDesc = errorDesc;
        this.errorDescLA = errorDescLA;
    }
}
