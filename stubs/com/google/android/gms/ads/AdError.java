// Stand-in for AdError of Google Mobile Ads (com.google.android.gms.ads).
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
