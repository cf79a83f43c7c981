// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the local JSON tree
// (LocalTree). Writes are stored at once and their Tasks are complete; listeners and transaction
// results are called on the main looper.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DatabaseReference {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random random = new Random();
    private static long lastPushTime;
    private static final int[] lastRandChars = new int[12];

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> more = new ArrayList<>();
        for (String k : pathString.split("/")) {
            if (k.isEmpty())
                continue;
            if (k.matches(".*[.#$\\[\\]].*"))
                throw new DatabaseException("Invalid Firebase Database path: " + pathString
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            more.add(k);
        }
        return new DatabaseReference(LocalTree.concat(path, more));
    }

    /** A child with a new key: unique, and later keys sort after earlier ones. */
    public DatabaseReference push() {
        return child(nextPushId());
    }

    public String getKey() {
        return LocalTree.key(path);
    }

    public Task<Void> setValue(Object value) {
        Map<List<String>, JsonElement> values = new LinkedHashMap<>();
        values.put(path, LocalTree.toTree(value));
        return write(values);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, JsonElement> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet())
            values.put(child(entry.getKey()).path, LocalTree.toTree(entry.getValue()));
        return write(values);
    }

    private static Task<Void> write(Map<List<String>, JsonElement> values) {
        try {
            LocalTree.write(values);
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(new DatabaseException(e.getMessage()));
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        LocalTree.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        LocalTree.unlisten(path, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        LocalTree.readOnce(path, listener);
    }

    /** Runs the handler on the stored value and stores its result, as one change. */
    public void runTransaction(final Transaction.Handler handler) {
        DatabaseError error = null;
        JsonElement node = null;
        synchronized (LocalTree.class) {
            try {
                JsonElement tree = LocalTree.load();
                Transaction.Result result = null;
                try {
                    result = handler.doTransaction(new MutableData(LocalTree.get(tree, path)));
                } catch (RuntimeException e) {
                    error = new DatabaseError(DatabaseError.USER_CODE_EXCEPTION,
                            "User code called from the Firebase Database runloop threw an exception:\n" + e);
                }
                if (error == null) {
                    node = result.data.value;
                    LocalTree.save(LocalTree.put(tree, path, node));
                }
            } catch (IOException e) {
                error = new DatabaseError(DatabaseError.OPERATION_FAILED, e.getMessage());
            }
        }
        final DatabaseError finalError = error;
        final DataSnapshot snapshot = new DataSnapshot(getKey(), node);
        LocalTree.post(new Runnable() {
            @Override
            public void run() {
                handler.onComplete(finalError, finalError == null, snapshot);
            }
        });
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String k : path)
            sb.append('/').append(k);
        return sb.length() == 0 ? "/" : sb.toString();
    }

    // Push ids as Firebase makes them: 8 characters of time, then 12 random ones that count up
    // within the same millisecond.
    private static synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean duplicateTime = now == lastPushTime;
        lastPushTime = now;
        char[] timeChars = new char[8];
        for (int i = 7; i >= 0; i--) {
            timeChars[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        StringBuilder id = new StringBuilder(20).append(timeChars);
        if (!duplicateTime) {
            for (int i = 0; i < 12; i++)
                lastRandChars[i] = random.nextInt(64);
        } else {
            int i = 11;
            while (lastRandChars[i] == 63) {
                lastRandChars[i] = 0;
                i--;
            }
            lastRandChars[i]++;
        }
        for (int i = 0; i < 12; i++)
            id.append(PUSH_CHARS.charAt(lastRandChars[i]));
        return id.toString();
    }
}
