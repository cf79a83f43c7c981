// Stand-in for Firebase In-App Messaging's FirebaseInAppMessaging: campaigns come from Google's
// server, which can't be reached, so no message is shown and no click listener is ever called;
// the listeners are kept as the real client keeps them.
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseInAppMessaging {
    private static FirebaseInAppMessaging instance;
    private final List<FirebaseInAppMessagingClickListener> clickListeners = new ArrayList<>();

    private FirebaseInAppMessaging() {
    }

    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null)
            instance = new FirebaseInAppMessaging();
        return instance;
    }

    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }
}
