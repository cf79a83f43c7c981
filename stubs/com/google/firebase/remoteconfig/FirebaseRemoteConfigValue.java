// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue: one activated value, or the
// default "" when the key has none.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value == null ? "" : value;
    }
}
