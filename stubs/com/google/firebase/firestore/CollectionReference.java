// Stand-in for Cloud Firestore's CollectionReference: a folder of document files.
package com.google.firebase.firestore;

import java.io.File;

public class CollectionReference {
    private final File dir;

    CollectionReference(File dir) {
        this.dir = dir;
    }

    public DocumentReference document(String documentPath) {
        if (documentPath == null)
            throw new NullPointerException("Provided document path must not be null.");
        return new DocumentReference(new File(dir, documentPath));
    }
}
