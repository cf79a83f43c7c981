// Stand-in for Firebase Authentication's GoogleAuthProvider: makes the credential of a Google
// sign-in from its tokens.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null && accessToken == null)
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        return new AuthCredential(idToken, accessToken);
    }
}
