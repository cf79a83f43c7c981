// Stand-in for Cloud Storage for Firebase's UploadTask: the finished upload of
// StorageReference.putBytes.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }

    UploadTask(Task<TaskSnapshot> task) {
        super(task);
    }
}
