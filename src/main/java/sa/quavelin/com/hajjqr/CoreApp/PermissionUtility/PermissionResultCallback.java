/*
 * Callback for a permission request's outcome, keyed by the caller's request code; the partial
 * case also passes the granted permissions.
 */
package sa.quavelin.com.hajjqr.CoreApp.PermissionUtility;

import java.util.ArrayList;

public interface PermissionResultCallback {
    void PermissionGranted(int request_code);

    void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions);

    void PermissionDenied(int request_code);

    void NeverAskAgain(int request_code);
}
