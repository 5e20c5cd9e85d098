/*
 * Response for a service-group search, pairing an error object with ServiceGroupInfoDao entries.
 * The constructor sets both at once, setters can replace either later, and no value is
 * null-checked.
 */
package sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests;

import java.util.List;

public class SearchServiceGroupRespDao {
    public error error ;
    public List<ServiceGroupInfoDao> serviceGroupList;

    public SearchServiceGroupRespDao(error error, List<ServiceGroupInfoDao> serviceGroupList) {
        this.error = error;
        this.serviceGroupList = serviceGroupList;
    }

    public error getError() {
        return error;
    }

    public void setError(error error) {
        this.error = error;
    }

    public List<ServiceGroupInfoDao> getServiceGroupList() {
        return serviceGroupList;
    }

    public void setServiceGroupList(List<ServiceGroupInfoDao> serviceGroupList) {
        this.serviceGroupList = serviceGroupList;
    }
}
