/*
 * Response holder pairing an error object with a list of untyped Gson JsonObject records, so
 * callers read each record's fields by key.
 */
package sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ErshadSearchHajjRespDao {
    public error error;
    /**
     * Starts as an empty list, so getHajjsList returns non-null unless setHajjsList or
     * deserialization assigns null.
     */
    public ArrayList<JsonObject> hajjsList = new ArrayList<>();

    public error getError() {
        return error;
    }

    public void setError(error error) {
        this.error = error;
    }

    public ArrayList<JsonObject> getHajjsList() {
        return hajjsList;
    }

    public void setHajjsList(ArrayList<JsonObject> hajjsList) {
        this.hajjsList = hajjsList;
    }
}
