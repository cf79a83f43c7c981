// Stand-in for Firebase Realtime Database's MutableData: the node a transaction reads and
// replaces, mapped to and from classes with Gson.
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class MutableData {
    JsonElement value;

    MutableData(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : LocalTree.GSON.fromJson(value, valueType);
    }

    public void setValue(Object value) {
        this.value = LocalTree.toTree(value);
    }
}
