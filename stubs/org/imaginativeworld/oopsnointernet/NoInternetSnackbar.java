// Stand-in for NoInternetSnackbar of the oopsnointernet library (org.imaginativeworld.oopsnointernet):
// a Material Snackbar on the given parent, shown while ConnectivityManager reports no active network.
package org.imaginativeworld.oopsnointernet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

/**
 * Registers a default-network callback when built and checks the current state at once. With no
 * active network the snackbar shows the airplane-mode message when airplane mode is on, otherwise
 * the no-internet message; it is dismissed when a network becomes available. The action either
 * dismisses the snackbar (setShowActionToDismiss(true)) or opens the system settings.
 */
public class NoInternetSnackbar {
    private static final String TAG = "NoInternetSnackbar";

    private final Activity activity;
    private final ViewGroup parent;
    private final ConnectionCallback connectionCallback;
    private final boolean indefinite;
    private final String noInternetConnectionMessage;
    private final String onAirplaneModeMessage;
    private final String snackbarActionText;
    private final boolean showActionToDismiss;
    private final String snackbarDismissActionText;

    private final ConnectivityManager connectivityManager;
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            activity.runOnUiThread(() -> onConnectionChanged(true));
        }

        @Override
        public void onLost(Network network) {
            activity.runOnUiThread(() -> onConnectionChanged(false));
        }
    };
    private Snackbar snackbar;

    private NoInternetSnackbar(Builder builder) {
        activity = builder.activity;
        parent = builder.parent;
        connectionCallback = builder.connectionCallback;
        indefinite = builder.indefinite;
        noInternetConnectionMessage = builder.noInternetConnectionMessage;
        onAirplaneModeMessage = builder.onAirplaneModeMessage;
        snackbarActionText = builder.snackbarActionText;
        showActionToDismiss = builder.showActionToDismiss;
        snackbarDismissActionText = builder.snackbarDismissActionText;

        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
        onConnectionChanged(connectivityManager.getActiveNetwork() != null);
    }

    private void onConnectionChanged(boolean hasActiveConnection) {
        Log.d(TAG, "hasActiveConnection=" + hasActiveConnection);
        if (hasActiveConnection) {
            if (snackbar != null) {
                snackbar.dismiss();
                snackbar = null;
            }
        } else if (snackbar == null) {
            show();
        }
        if (connectionCallback != null) {
            connectionCallback.hasActiveConnection(hasActiveConnection);
        }
    }

    private void show() {
        boolean airplaneMode = Settings.Global.getInt(activity.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        snackbar = Snackbar.make(parent,
                airplaneMode ? onAirplaneModeMessage : noInternetConnectionMessage,
                indefinite ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG);
        if (showActionToDismiss) {
            // Snackbar dismisses itself after any action click.
            snackbar.setAction(snackbarDismissActionText, v -> { });
        } else {
            snackbar.setAction(snackbarActionText, v -> activity.startActivity(new Intent(Settings.ACTION_SETTINGS)));
        }
        snackbar.show();
    }

    /**
     * Stops following the network and takes the snackbar down.
     */
    public void destroy() {
        connectivityManager.unregisterNetworkCallback(networkCallback);
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    public static class Builder {
        private final Activity activity;
        private final ViewGroup parent;
        private ConnectionCallback connectionCallback;
        private boolean indefinite;
        private String noInternetConnectionMessage;
        private String onAirplaneModeMessage;
        private String snackbarActionText;
        private boolean showActionToDismiss;
        private String snackbarDismissActionText;

        public Builder(Activity activity, ViewGroup parent) {
            this.activity = activity;
            this.parent = parent;
        }

        public void setConnectionCallback(ConnectionCallback connectionCallback) {
            this.connectionCallback = connectionCallback;
        }

        public void setIndefinite(boolean indefinite) {
            this.indefinite = indefinite;
        }

        public void setNoInternetConnectionMessage(String noInternetConnectionMessage) {
            this.noInternetConnectionMessage = noInternetConnectionMessage;
        }

        public void setOnAirplaneModeMessage(String onAirplaneModeMessage) {
            this.onAirplaneModeMessage = onAirplaneModeMessage;
        }

        public void setSnackbarActionText(String snackbarActionText) {
            this.snackbarActionText = snackbarActionText;
        }

        public void setShowActionToDismiss(boolean showActionToDismiss) {
            this.showActionToDismiss = showActionToDismiss;
        }

        public void setSnackbarDismissActionText(String snackbarDismissActionText) {
            this.snackbarDismissActionText = snackbarDismissActionText;
        }

        public NoInternetSnackbar build() {
            return new NoInternetSnackbar(this);
        }
    }
}
