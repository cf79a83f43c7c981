// Stand-in for Cloud Firestore's DocumentReference: the document is the JSON file <path>.json, and
// its subcollections are folders under <path>/. Reads and writes happen at once and their Tasks
// are complete.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Failures come back as IOException, such as FileNotFoundException or the wrapped parse error from
 * read, where Firestore fails its Tasks with FirebaseFirestoreException.
 */
public class DocumentReference {
    private static final Gson GSON = new Gson();

    private final File path;

    DocumentReference(File path) {
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(new File(path, collectionPath));
    }

    public Task<DocumentSnapshot> get() {
        try {
            return Tasks.forResult(new DocumentSnapshot(read()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> set(Map<String, ?> data) {
        return set(data, null);
    }

    /** Without merge the document becomes data; with merge data's fields go into it. */
    public Task<Void> set(Map<String, ?> data, SetOptions options) {
        synchronized (DocumentReference.class) {
            try {
                Map<String, Object> fields = null;
                if (options != null && options.merge)
                    fields = read();
                if (fields == null)
                    fields = new LinkedHashMap<>();
                merge(fields, data);
                write(fields);
                return Tasks.forResult(null);
            } catch (IOException e) {
                return Tasks.forException(e);
            }
        }
    }

    /** Changes one field of a document that exists. */
    public Task<Void> update(String field, Object value) {
        synchronized (DocumentReference.class) {
            try {
                Map<String, Object> fields = read();
                if (fields == null)
                    throw new FileNotFoundException("No document to update: " + path);
                // The field name is stored as one top-level key, so "a.b" becomes a key with a dot
                // in it, whereas Firestore's update reads dots as a path into nested maps; a
                // missing document also fails here with FileNotFoundException rather than
                // Firestore's NOT_FOUND.
                fields.put(field, resolve(value, fields.get(field)));
                write(fields);
                return Tasks.forResult(null);
            } catch (IOException e) {
                return Tasks.forException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> fields, Map<String, ?> data) {
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            Object old = fields.get(entry.getKey());
            if (entry.getValue() instanceof Map && old instanceof Map)
                merge((Map<String, Object>) old, (Map<String, ?>) entry.getValue());
            else
                fields.put(entry.getKey(), resolve(entry.getValue(), old));
        }
    }

    private static Object resolve(Object value, Object old) {
        if (!(value instanceof FieldValue))
            return value;
        long by = ((FieldValue) value).increment;
        if (old instanceof Double)
            return (Double) old + by;
        if (old instanceof Number)
            return ((Number) old).longValue() + by;
        return by;
    }

    private File file() {
        return new File(path.getPath() + ".json");
    }

    /** The stored fields, or null when there is no document. */
    private Map<String, Object> read() throws IOException {
        File f = file();
        if (!f.exists())
            return null;
        try (Reader in = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
            return toFields(JsonParser.parseReader(in));
        } catch (RuntimeException e) {
            throw new IOException("Can't read " + f + ": " + e.getMessage(), e);
        }
    }

    private void write(Map<String, Object> fields) throws IOException {
        File f = file();
        File dir = f.getAbsoluteFile().getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("Can't create " + dir);
        File tmp = new File(dir, f.getName() + ".tmp");
        try (Writer out = Files.newBufferedWriter(tmp.toPath(), StandardCharsets.UTF_8)) {
            GSON.toJson(fields, out);
        }
        Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toFields(JsonElement e) {
        return (Map<String, Object>) toPlain(e);
    }

    // Integers come back as Long and other numbers as Double, as Firestore hands them out.
    private static Object toPlain(JsonElement e) {
        if (e == null || e.isJsonNull())
            return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean())
                return p.getAsBoolean();
            if (p.isString())
                return p.getAsString();
            String s = p.getAsString();
            if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0)
                return p.getAsLong();
            return p.getAsDouble();
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray())
                list.add(toPlain(item));
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet())
            map.put(entry.getKey(), toPlain(entry.getValue()));
        return map;
    }
}
