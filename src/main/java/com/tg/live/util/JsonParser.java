package com.tg.live.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns JSON texts into entities with Gson (the entities name their keys with SerializedName).
 */
public final class JsonParser {

    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        // A null text gives null.
        return GSON.fromJson(json, type);
    }

    /**
     * Reads an object of the given class; an array class (Item[].class) reads a JSON array and
     * gives its items as an ArrayList.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parse(String json, Class<?> type) {
        if (type.isArray()) {
            // Item[].class with a JSON array of two items gives an ArrayList of two Items; T must
            // then be a List type.
            return (T) toList(GSON.fromJson(json, type));
        }
        return (T) GSON.fromJson(json, type);
    }

    public static <T> List<T> parseList(String json, Class<T[]> arrayType) {
        return toList(GSON.fromJson(json, arrayType));
    }

    @SuppressWarnings("unchecked")
    private static <T> ArrayList<T> toList(Object array) {
        // A JSON null gives an empty list, never null. The copy can grow, unlike the fixed-size
        // Arrays.asList.
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList((T[]) array));
    }
}
