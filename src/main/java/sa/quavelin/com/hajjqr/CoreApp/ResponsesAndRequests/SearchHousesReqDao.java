/*
 * Request for a paged house search by name and permit number, built in one constructor call and
 * changeable afterwards through setters.
 */
package sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests;

public class SearchHousesReqDao {
    public String houseName;
    public String housePermitNumber;
    public int pageNumber;

    /**
     * Either filter string may be null or empty and is stored unchanged. pageNumber is not
     * range-checked, so a negative or zero page passes through as given.
     */
    public SearchHousesReqDao(String houseName, String housePermitNumber, int pageNumber) {
        this.houseName = houseName;
        this.housePermitNumber = housePermitNumber;
        this.pageNumber = pageNumber;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHousePermitNumber() {
        return housePermitNumber;
    }

    public void setHousePermitNumber(String housePermitNumber) {
        this.housePermitNumber = housePermitNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
