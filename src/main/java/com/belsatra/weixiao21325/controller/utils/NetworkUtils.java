package com.belsatra.weixiao21325.controller.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks.
 */
public class NetworkUtils {

    /**
     * True when the device has a connected network of any kind.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network rather than failing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is only connecting counts as unavailable.
        return info != null && info.isConnected();
    }
}
