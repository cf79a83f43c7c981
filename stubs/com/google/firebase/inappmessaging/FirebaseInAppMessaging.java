// Stand-in for Firebase In-App Messaging's FirebaseInAppMessaging: campaigns come from Google's
// server, which can't be reached, so no message is shown and no click listener is ever called.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {
    private static FirebaseInAppMessaging instance;

    private FirebaseInAppMessaging() {
    }

    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null)
            instance = new FirebaseInAppMessaging();
        return instance;
    }

    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
    }
}
