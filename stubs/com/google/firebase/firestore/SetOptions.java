// Stand-in for Cloud Firestore's SetOptions: merge() makes DocumentReference.set keep the other
// fields of the stored document.
package com.google.firebase.firestore;

public class SetOptions {
    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    public static SetOptions merge() {
        return new SetOptions(true);
    }
}
