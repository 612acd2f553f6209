package com.daltetra.balearia.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads a JSON object without null checks: a value that is missing, a JSON null or of another kind
 * reads as absent, and a wrapped element that is not an object reads as an empty one.
 */
public class JsonNullSafeWrapper {

    private final JsonObject object;

    public JsonNullSafeWrapper(JsonElement element) {
        object = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    public boolean has(String key) {
        return object.has(key);
    }

    private JsonElement get(String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    /**
     * Null when absent.
     */
    public String getString(String key) {
        return get(key) != null ? get(key).getAsString() : null;
    }

    /**
     * 0 when absent.
     */
    public float getFloat(String key) {
        return get(key) != null ? get(key).getAsFloat() : 0f;
    }

    /**
     * Null when absent or not an object.
     */
    public JsonObject getJsonObject(String key) {
        return get(key) != null && get(key).isJsonObject() ? get(key).getAsJsonObject() : null;
    }

    /**
     * An empty array when absent or not an array.
     */
    public JsonArray getJsonArray(String key) {
        return get(key) != null && get(key).isJsonArray() ? get(key).getAsJsonArray() : new JsonArray();
    }
}
