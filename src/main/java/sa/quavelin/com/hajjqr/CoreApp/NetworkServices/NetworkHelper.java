package sa.quavelin.com.hajjqr.CoreApp.NetworkServices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device has a connection, from the connectivity service. The instance made
 * last (by AppController.onCreate) is the one getInstance returns.
 */
public class NetworkHelper {
    private static NetworkHelper instance;
    private final Context context;

    public NetworkHelper(Context context) {
        this.context = context;
        instance = this;
    }

    public static NetworkHelper getInstance() {
        return instance;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
