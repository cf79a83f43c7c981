// Part of the Firebase Realtime Database stand-in: the one JSON tree behind every reference, kept
// in database.json in the folder named by the system property stub.cloud.dir (default
// target/cloud), and the value listeners, which are called on the main looper when their node
// changes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * write loads the stored tree, applies put for each path and saves once, all while holding the
 * class lock, so each change starts from the latest stored tree. save writes a .tmp file and moves
 * it over database.json, then reparses the stored text and compares each registered listener's
 * node with the JSON string it last heard, posting a snapshot only when the two differ. listen
 * records that string before its first delivery, so a later save notifies it only if its node
 * actually changed. put and normalize return sorted copies of objects: they drop keys whose value
 * became null and give null for an object left empty, so emptied parents vanish too; normalize
 * also turns arrays into index-keyed objects. toPlain turns a node back into plain values and
 * gives a List when every key is a non-negative index and the largest index is below twice the key
 * count. For example, keys 0 and 2 (2 < 4) give [a, null, c], while keys 0 and 5 (5 ≥ 4) give a
 * Map.
 */
final class LocalTree {
    static final Gson GSON = new Gson();

    // Firebase orders keys that are 32-bit integers first, by value, then the others as strings.
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asIndex(a);
            Integer ib = asIndex(b);
            if (ia != null && ib != null)
                return ia.compareTo(ib);
            if (ia != null)
                return -1;
            if (ib != null)
                return 1;
            return a.compareTo(b);
        }
    };

    private static final List<Listener> listeners = new ArrayList<>();
    private static Handler mainHandler;

    private static final class Listener {
        final List<String> path;
        final ValueEventListener listener;
        String last;

        Listener(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private LocalTree() {
    }

    static File file() {
        return new File(System.getProperty("stub.cloud.dir", "target/cloud"), "database.json");
    }

    static synchronized void post(Runnable r) {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(r);
    }

    /** The whole tree as stored, or null when nothing is stored. */
    static synchronized JsonElement load() throws IOException {
        File f = file();
        if (!f.exists())
            return null;
        try (Reader in = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
            JsonElement tree = JsonParser.parseReader(in);
            return tree.isJsonNull() ? null : tree;
        } catch (RuntimeException e) {
            throw new IOException("Can't read " + f + ": " + e.getMessage(), e);
        }
    }

    /** Stores the tree, then tells every value listener whose node changed. */
    static synchronized void save(JsonElement tree) throws IOException {
        File f = file();
        File dir = f.getAbsoluteFile().getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("Can't create " + dir);
        File tmp = new File(dir, f.getName() + ".tmp");
        String json = tree == null ? "null" : tree.toString();
        try (Writer out = Files.newBufferedWriter(tmp.toPath(), StandardCharsets.UTF_8)) {
            out.write(json);
        }
        Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        JsonElement stored = JsonParser.parseString(json);
        for (Listener l : listeners) {
            JsonElement node = get(stored, l.path);
            String now = node == null ? null : node.toString();
            if (now == null ? l.last != null : !now.equals(l.last)) {
                l.last = now;
                deliver(l.listener, new DataSnapshot(key(l.path), node));
            }
        }
    }

    /** Writes each value (null deletes) at its path in one change of the stored tree. */
    static synchronized void write(Map<List<String>, JsonElement> values) throws IOException {
        JsonElement tree = load();
        for (Map.Entry<List<String>, JsonElement> entry : values.entrySet())
            tree = put(tree, entry.getKey(), entry.getValue());
        save(tree);
    }

    /** Registers a listener that hears the node now and after every change. */
    static synchronized void listen(List<String> path, ValueEventListener listener) {
        JsonElement node;
        try {
            node = get(load(), path);
        } catch (IOException e) {
            fail(listener, e);
            return;
        }
        Listener l = new Listener(path, listener);
        l.last = node == null ? null : node.toString();
        listeners.add(l);
        deliver(listener, new DataSnapshot(key(path), node));
    }

    /** Forgets the listener registered at this path; it hears no later change. */
    static synchronized void unlisten(List<String> path, ValueEventListener listener) {
        listeners.removeIf(l -> l.path.equals(path) && l.listener == listener);
    }

    /** Tells the listener the node once. */
    static synchronized void readOnce(List<String> path, ValueEventListener listener) {
        try {
            deliver(listener, new DataSnapshot(key(path), get(load(), path)));
        } catch (IOException e) {
            fail(listener, e);
        }
    }

    private static void deliver(final ValueEventListener listener, final DataSnapshot snapshot) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static void fail(final ValueEventListener listener, IOException e) {
        final DatabaseError error = new DatabaseError(DatabaseError.OPERATION_FAILED, e.getMessage());
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCancelled(error);
            }
        });
    }

    static String key(List<String> path) {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    static List<String> concat(List<String> path, List<String> more) {
        List<String> all = new ArrayList<>(path);
        all.addAll(more);
        return Collections.unmodifiableList(all);
    }

    static JsonElement get(JsonElement tree, List<String> path) {
        JsonElement node = tree;
        for (String k : path) {
            if (node == null || !node.isJsonObject())
                return null;
            node = node.getAsJsonObject().get(k);
        }
        return node;
    }

    /** The tree with value (null deletes) at path; nodes left empty disappear, as in Firebase. */
    static JsonElement put(JsonElement tree, List<String> path, JsonElement value) {
        return put(tree, path, 0, value);
    }

    private static JsonElement put(JsonElement node, List<String> path, int i, JsonElement value) {
        if (i == path.size())
            return value;
        JsonObject obj = node != null && node.isJsonObject() ? node.getAsJsonObject() : new JsonObject();
        String k = path.get(i);
        JsonElement child = put(obj.get(k), path, i + 1, value);
        obj.remove(k);
        if (child != null)
            obj.add(k, child);
        return obj.size() == 0 ? null : sorted(obj);
    }

    /** A value as the tree holds it: lists become index-keyed nodes, nulls and empty nodes go. */
    static JsonElement toTree(Object value) {
        return normalize(GSON.toJsonTree(value));
    }

    private static JsonElement normalize(JsonElement e) {
        if (e == null || e.isJsonNull())
            return null;
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            JsonObject obj = new JsonObject();
            for (int i = 0; i < a.size(); i++) {
                JsonElement v = normalize(a.get(i));
                if (v != null)
                    obj.add(Integer.toString(i), v);
            }
            return obj.size() == 0 ? null : obj;
        }
        if (e.isJsonObject()) {
            JsonObject obj = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement v = normalize(entry.getValue());
                if (v != null)
                    obj.add(entry.getKey(), v);
            }
            return obj.size() == 0 ? null : sorted(obj);
        }
        return e;
    }

    private static JsonObject sorted(JsonObject obj) {
        String[] keys = obj.keySet().toArray(new String[0]);
        Arrays.sort(keys, KEY_ORDER);
        JsonObject out = new JsonObject();
        for (String k : keys)
            out.add(k, obj.get(k));
        return out;
    }

    /** The plain Java value Firebase hands out: String, Boolean, Long, Double, Map or List. */
    static Object toPlain(JsonElement e) {
        if (e == null || e.isJsonNull())
            return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean())
                return p.getAsBoolean();
            if (p.isString())
                return p.getAsString();
            double d = p.getAsDouble();
            String s = p.getAsString();
            if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0)
                return p.getAsLong();
            if (d == Math.rint(d) && Math.abs(d) < 9.0E18)
                return (long) d;
            return d;
        }
        if (e.isJsonArray())
            return toPlain(normalize(e));
        JsonObject obj = e.getAsJsonObject();
        int max = -1;
        boolean indexed = true;
        for (String k : obj.keySet()) {
            Integer i = asIndex(k);
            if (i == null || i < 0) {
                indexed = false;
                break;
            }
            max = Math.max(max, i);
        }
        // Firebase hands out a node with index keys as a list when more than half the slots are
        // filled.
        if (indexed && max >= 0 && max < 2 * obj.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
            for (Map.Entry<String, JsonElement> entry : obj.entrySet())
                list.set(Integer.parseInt(entry.getKey()), toPlain(entry.getValue()));
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : obj.entrySet())
            map.put(entry.getKey(), toPlain(entry.getValue()));
        return map;
    }

    private static Integer asIndex(String k) {
        if (!k.matches("0|-?[1-9][0-9]{0,9}"))
            return null;
        long v = Long.parseLong(k);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? (int) v : null;
    }
}
