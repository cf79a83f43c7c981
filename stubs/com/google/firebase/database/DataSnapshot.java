// Stand-in for Firebase Realtime Database's DataSnapshot: a node of the local JSON tree as it was
// when read. getValue(Class) maps the node to the class with Gson.
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet())
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
        }
        return children;
    }

    public Object getValue() {
        return LocalTree.toPlain(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : LocalTree.GSON.fromJson(value, valueType);
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }
}
