// Stand-in for Cloud Storage for Firebase's FirebaseStorage: objects are files kept on this machine
// under storage/ in the folder named by the system property stub.cloud.dir (default target/cloud).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null)
            instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("stub.cloud.dir", "target/cloud"), "storage"));
    }
}
