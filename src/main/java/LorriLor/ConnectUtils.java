/*
 * Answers two connectivity questions from the active network: whether it is connected, and whether
 * it is WiFi. Both treat a missing service or missing active network as false.
 */
package LorriLor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class ConnectUtils {
	public static boolean isConnected(Context context) {
		NetworkInfo info = getInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isWIFI(Context context) {
		NetworkInfo info = getInfo(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Returns null when there is no ConnectivityManager or no active network; both public checks
	 * read null as false.
	 */
	private static NetworkInfo getInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
