// Stand-in for PlayGamesSdk of Play Games Services v2 (com.google.android.gms.games): no games service
// is reached.
package com.google.android.gms.games;

import android.content.Context;

public class PlayGamesSdk {

    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
    }
}
