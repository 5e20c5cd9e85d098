/*
 * Response for the service-group lookup, holding an error object and a list of LuHajjEstBranchBean
 * entries. Neither field is initialized, so both are null until a setter or deserialization
 * assigns them.
 */
package sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests;

import java.util.List;

import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.LuHajjEstBranchBean;

public class ServiceGroupsLookupsRespDao {
    public   error error;
    public  List<LuHajjEstBranchBean> hajjEstBranchesList;

    public error getError() {
        return error;
    }

    public void setError(error error) {
        this.error = error;
    }

    public List<LuHajjEstBranchBean> getHajjEstBranchesList() {
        return hajjEstBranchesList;
    }

    public void setHajjEstBranchesList(List<LuHajjEstBranchBean> hajjEstBranchesList) {
        this.hajjEstBranchesList = hajjEstBranchesList;
    }
}
