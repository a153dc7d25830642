/*
 * Reports whether the device has an active network that is connected, using the application
 * context so callers need no context of their own.
 */
package se.synenia.media.reader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import se.synenia.media.reader.activity.SyneniaReaderApplication;

/**
 * Network state.
 */
public class ConnectivityUtils {

    /**
     * True when the device has a connected network.
     */
    public static boolean isConnectedToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) SyneniaReaderApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, and it counts as offline, the same
        // as a missing connectivity service.
        return networkInfo != null && networkInfo.isConnected();
    }
}
