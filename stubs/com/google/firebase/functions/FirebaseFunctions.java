// Stand-in for Cloud Functions for Firebase's FirebaseFunctions: the app creates the instance and
// calls no function.
package com.google.firebase.functions;

public class FirebaseFunctions {
    private static FirebaseFunctions instance;

    private FirebaseFunctions() {
    }

    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null)
            instance = new FirebaseFunctions();
        return instance;
    }
}
