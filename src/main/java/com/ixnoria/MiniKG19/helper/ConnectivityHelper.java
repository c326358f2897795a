/*
 * Answers whether the device has an active network, returning false whenever the connectivity
 * service or its active network info is missing.
 */
package com.ixnoria.MiniKG19.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityHelper {

    public static boolean isConnectedToNetwork(Context context) {
        boolean connectedToInternet = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts as connected, so true does not promise
            // that requests will succeed yet.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                connectedToInternet = true;
            }
        }
        return connectedToInternet;
    }
}
