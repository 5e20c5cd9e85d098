/*
 * Search request by passport number, nationality, entry number and a search flag. It has no
 * setters, so values come only from the constructor.
 */
package sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests;

public class UmrahSearchRequestBody {
    String passportNo;
    long nationality;
    long entryNo;
    long searchFlag;

    public UmrahSearchRequestBody(String passportNo, long nationality, long entryNo, long searchFlag) {
        this.passportNo = passportNo;
        this.nationality = nationality;
        this.entryNo = entryNo;
        this.searchFlag = searchFlag;
    }
}
