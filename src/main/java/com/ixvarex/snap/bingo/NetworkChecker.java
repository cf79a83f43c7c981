package com.ixvarex.snap.bingo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import com.ixvarex.snap.bingo.activity.PlayActivity;

/**
 * Follows the device's default network through a ConnectivityManager callback, so
 * haveNetworkConnection answers from the last reported state without asking the system each time.
 */
public class NetworkChecker {
    private static final String TAG = "NetworkChecker";

    private final ConnectivityManager connectivityManager;
    /** Written by the callback on the system's thread and read on the UI thread. */
    private volatile boolean connected;
    private ConnectivityManager.NetworkCallback networkCallback;

    public NetworkChecker(PlayActivity activity) {
        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Takes the current state once, then lets the callback keep it up to date.
     */
    public void registerNetworkCallback() {
        connected = connectivityManager.getActiveNetwork() != null;
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Log.d(TAG, "onAvailable: " + network);
                connected = true;
            }

            @Override
            public void onLost(Network network) {
                Log.d(TAG, "onLost: " + network);
                connected = false;
            }
        };
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    public void unregisterNetworkCallback() {
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    /**
     * True while a default network is up, as last reported; before registerNetworkCallback it is
     * false.
     */
    public boolean haveNetworkConnection() {
        return connected;
    }
}
