// Stand-in for ConsentForm of Google's User Messaging Platform (com.google.android.ump): nothing is
// shown; the form counts as dismissed without error.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentForm {

    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener dismissedListener) {
        new Handler(Looper.getMainLooper()).post(() -> dismissedListener.onConsentFormDismissed(null));
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
