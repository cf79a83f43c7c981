// Stand-in for Firebase App Check's PlayIntegrityAppCheckProviderFactory: the factory handed to
// FirebaseAppCheck, which needs no provider here.
package com.google.firebase.appcheck.playintegrity;

public class PlayIntegrityAppCheckProviderFactory {
    private static PlayIntegrityAppCheckProviderFactory instance;

    private PlayIntegrityAppCheckProviderFactory() {
    }

    public static synchronized PlayIntegrityAppCheckProviderFactory getInstance() {
        if (instance == null)
            instance = new PlayIntegrityAppCheckProviderFactory();
        return instance;
    }
}
