/*
 * Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not available
 * here): one child read from the stand-in realtime service, its value kept as JSON and mapped to a
 * class with Gson (public fields and a no-argument constructor, as the app's data classes have).
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private static final Gson gson = new Gson();

    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    /** The value mapped to the class, or null when the child holds no value. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return gson.fromJson(value, valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
