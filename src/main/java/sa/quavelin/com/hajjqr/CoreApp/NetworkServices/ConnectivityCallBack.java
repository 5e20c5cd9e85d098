/*
 * Listener with one method that receives a boolean when connectivity changes.
 */
package sa.quavelin.com.hajjqr.CoreApp.NetworkServices;

public interface ConnectivityCallBack {
    void onConnectivityChanges(boolean v);
}
