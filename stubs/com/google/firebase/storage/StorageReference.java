// Stand-in for Cloud Storage for Firebase's StorageReference: an object is the file at its path
// under the local storage folder. Uploads and downloads happen at once and their tasks are
// complete; listeners run on the main looper as the Task API does.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String pathString) {
        File child = file;
        for (String part : pathString.split("/")) {
            if (!part.isEmpty())
                child = new File(child, part);
        }
        return new StorageReference(child);
    }

    public UploadTask putBytes(byte[] bytes) {
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs())
                throw new IOException("Can't create " + dir);
            Files.write(file.toPath(), bytes);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
        } catch (IOException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
    }

    public FileDownloadTask getFile(File destinationFile) {
        try {
            if (!file.isFile())
                throw new FileNotFoundException("Object does not exist at location: " + file);
            Files.copy(file.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot()));
        } catch (IOException e) {
            return new FileDownloadTask(Tasks.<FileDownloadTask.TaskSnapshot>forException(e));
        }
    }
}
