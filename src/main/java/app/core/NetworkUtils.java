/*
 * Reports whether the device has a connected network and whether the active network is metered.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network, and whether it is metered.
 */
public class NetworkUtils {
	
	
	public static boolean isMeteredNetwork(ConnectivityManager conManager){
		return conManager.isActiveNetworkMetered();
	}

    public boolean isConnected(Context ctx) {
        ConnectivityManager manager =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both make isConnected return false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
