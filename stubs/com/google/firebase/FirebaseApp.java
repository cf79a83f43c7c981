// Stand-in for Firebase's FirebaseApp: the other Firebase stand-ins need no google-services values
// or setup, so initializing only makes the one default app.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null)
            instance = new FirebaseApp();
        return instance;
    }
}
