/*
 * Paged search request holding a name filter and a page number. Until set, pageNumber defaults to
 * 0 and hajjName to null.
 */
package sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests;

public class ErshadSearchHajjReqDao {
    public String hajjName;
    public int pageNumber;

    public String getHajjName() {
        return hajjName;
    }

    public void setHajjName(String hajjName) {
        this.hajjName = hajjName;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
