// Stand-in for Cloud Firestore's FirebaseFirestore: documents are JSON files kept on this machine
// under firestore/ in the folder named by the system property stub.cloud.dir (default
// target/cloud).
package com.google.firebase.firestore;

import java.io.File;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null)
            instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(new File(new File(System.getProperty("stub.cloud.dir", "target/cloud"), "firestore"), collectionPath));
    }
}
