package app.core;

import android.net.ConnectivityManager;

public abstract class NetworkUtils {
	
	
	/**
	 * Needs a non-null manager and the ACCESS_NETWORK_STATE permission.
	 */
	public static boolean isMeteredNetwork(ConnectivityManager conManager){
		return conManager.isActiveNetworkMetered();
	}

}
