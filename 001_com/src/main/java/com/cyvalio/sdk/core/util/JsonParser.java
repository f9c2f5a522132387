/*
 * Maps a JSON object onto a new instance of a class by reflection, recursing into nested objects
 * and lists. fromJson parses the text and calls read. read builds the instance with the
 * no-argument constructor and walks its public fields, and value converts each JSON value to the
 * field's declared type. Any exception along the way, from malformed JSON to a type mismatch, is
 * caught once in fromJson, logged, and turned into null, so a partly filled object is dropped.
 */
package com.cyvalio.sdk.core.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a JSON reply into an object of the given class: each key fills the public field of the
 * same name. Keys without a field are skipped; text that is null or no JSON object gives null.
 */
public class JsonParser {

    public static Object fromJson(Class<?> type, String text) {
        if (text == null) {
            return null;
        }
        try {
            return read(type, new JSONObject(text));
        } catch (Exception e) {
            Logger.error("fromJson " + type.getSimpleName() + ": " + e);
            return null;
        }
    }

    /**
     * Logs the raw reply under the class's simple name; null text is logged as the word null.
     */
    public static void logResponse(Class<?> type, String text) {
        Logger.debug(type.getSimpleName(), String.valueOf(text));
    }

    /**
     * The class needs a public no-argument constructor. getFields also returns inherited public
     * fields, so a response class that extends AccountInfo also gets the parent's fields filled.
     * Static fields are skipped, and a key that is missing or JSON null leaves the field at its
     * default.
     */
    private static Object read(Class<?> type, JSONObject json) throws Exception {
        Object object = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getFields()) {
            String key = field.getName();
            if (!Modifier.isStatic(field.getModifiers()) && json.has(key) && !json.isNull(key)) {
                field.set(object, value(field.getType(), field.getGenericType(), json.get(key)));
            }
        }
        return object;
    }

    /**
     * Numbers are converted directly and text is parsed. For example, JSON "42" into an int field
     * gives 42, and 3.9 into an int field is truncated to 3.
     */
    private static Object value(Class<?> type, Type generic, Object value) throws Exception {
        if (type == String.class) {
            return String.valueOf(value);
        } else if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        } else if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        } else if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        } else if (type == boolean.class || type == Boolean.class) {
            // Only the text "true", in any case, gives true; a JSON 1 gives false.
            return Boolean.parseBoolean(value.toString());
        } else if (type == List.class) {
            // The element type is the list's first type argument and must be a plain class such as
            // List<String>. A nested generic or wildcard fails the cast, which makes fromJson
            // return null.
            Type item = ((ParameterizedType) generic).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(value((Class<?>) item, item, array.get(i)));
            }
            return list;
        }
        // Any other field type is read as a nested object. A JSON value that is not an object
        // throws ClassCastException, which also makes fromJson return null.
        return read(type, (JSONObject) value);
    }
}
