// Stand-in for Cloud Firestore's FieldValue: an increment applied to the stored field when the
// document is written.
package com.google.firebase.firestore;

public class FieldValue {
    final long increment;

    private FieldValue(long increment) {
        this.increment = increment;
    }

    public static FieldValue increment(long l) {
        return new FieldValue(l);
    }
}
