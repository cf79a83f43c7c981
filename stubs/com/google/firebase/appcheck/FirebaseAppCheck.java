// Stand-in for Firebase App Check's FirebaseAppCheck: the local Firebase stand-ins ask for no App
// Check token, so installing a provider factory changes nothing.
package com.google.firebase.appcheck;

import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;

public class FirebaseAppCheck {
    private static FirebaseAppCheck instance;

    private FirebaseAppCheck() {
    }

    public static synchronized FirebaseAppCheck getInstance() {
        if (instance == null)
            instance = new FirebaseAppCheck();
        return instance;
    }

    public void installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory factory, boolean isTokenAutoRefreshEnabled) {
    }
}
