// Stand-in for LoadAdError of Google Mobile Ads (com.google.android.gms.ads). The stand-in loads never
// fail, so none is made.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
