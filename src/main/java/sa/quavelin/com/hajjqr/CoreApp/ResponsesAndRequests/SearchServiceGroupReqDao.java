/*
 * Request for a paged service-group search by establishment id, group number, name and group id.
 * There is no explicit constructor, so each filter is set through a setter or by direct field
 * access.
 */
package sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests;

public class SearchServiceGroupReqDao {
    /**
     * When left unset, numeric filters stay 0 and string filters stay null. If the whole object is
     * serialized after only serviceGroupName is set, establishmentId 0 and serviceGroupId 0 are
     * sent with it.
     */
    public long establishmentId;
    public String serviceGroupNumber;
    public String serviceGroupName;
    public int pageNumber;
    public long serviceGroupId;

    public long getEstablishmentId() {
        return establishmentId;
    }

    public void setEstablishmentId(long establishmentId) {
        this.establishmentId = establishmentId;
    }

    public String getServiceGroupNumber() {
        return serviceGroupNumber;
    }

    public void setServiceGroupNumber(String serviceGroupNumber) {
        this.serviceGroupNumber = serviceGroupNumber;
    }

    public String getServiceGroupName() {
        return serviceGroupName;
    }

    public void setServiceGroupName(String serviceGroupName) {
        this.serviceGroupName = serviceGroupName;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public long getServiceGroupId() {
        return serviceGroupId;
    }

    public void setServiceGroupId(long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }
}
