// Stand-in for FullScreenContentCallback of Google Mobile Ads (com.google.android.gms.ads).
package com.google.android.gms.ads;

/**
 * Events of a full-screen ad; each does nothing unless overridden.
 */
public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
