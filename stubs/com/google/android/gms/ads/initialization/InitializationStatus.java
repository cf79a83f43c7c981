// Stand-in for InitializationStatus of Google Mobile Ads (com.google.android.gms.ads.initialization).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
