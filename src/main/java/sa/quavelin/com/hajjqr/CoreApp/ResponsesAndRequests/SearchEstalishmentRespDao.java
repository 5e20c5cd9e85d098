/*
 * Response holder for an establishment search: an error object plus a list of EstablishmentBean
 * records. The list has no initial value, so it stays null until set or filled by deserialization,
 * and callers must check it before iterating.
 */
package sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests;

import java.util.List;

import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.EstablishmentBean;

public class SearchEstalishmentRespDao {
    public error error ;
    public List<EstablishmentBean> hajjEstablishments;

    public error getError() {
        return error;
    }

    public void setError(error error) {
        this.error = error;
    }

    public List<EstablishmentBean> getHajjEstablishments() {
        return hajjEstablishments;
    }

    public void setHajjEstablishments(List<EstablishmentBean> hajjEstablishments) {
        this.hajjEstablishments = hajjEstablishments;
    }
}
