package com.sellenix.android.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device currently has a connected network. It only looks at the active
 * network, so a connected network without real internet access still counts as connected.
 */
public class Connection {

    public static boolean internetConnection(Context context){
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null. Treat that as offline rather than crash.
        if (connectivityManager == null) {
            return false;
        }
        // Null when no network is active, so this also returns false.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

}
