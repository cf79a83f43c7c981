// Stand-in for ConnectionCallback of the oopsnointernet library (org.imaginativeworld.oopsnointernet).
package org.imaginativeworld.oopsnointernet;

/**
 * Told by NoInternetSnackbar whether the device has an active network, once when the snackbar is
 * built and again on every change.
 */
public interface ConnectionCallback {
    void hasActiveConnection(boolean hasActiveConnection);
}
