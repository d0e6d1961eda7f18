/*
 * Converts between JSON text and Java values. Maps go through org.json's JSONObject, and beans and
 * lists go through one static Gson instance that every call reuses.
 */
package cn.midelor.enterprise.utils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * Conversions between JSON text, maps and beans.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();
    
    /** The map as JSON text. */
    public static String mapToJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }
    
    /** The map as a JSONObject; lists and arrays in it become JSON arrays. */
    public static JSONObject mapToJsons(Map<String, Object> map) {
        return new JSONObject(map);
    }
    
    /**
     * The members of a JSON object as text values (numbers and nested JSON as their text). Empty
     * or invalid input gives an empty map.
     */
    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> map = new HashMap<String, String>();
        if (StringUtil.isEmptyOrNull(json)) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = obj.get(key);
                // A JSON null is kept as a key mapped to Java null. Other values use their
                // toString, so 1250 gives "1250" and a nested object gives its JSON text.
                map.put(key, value == JSONObject.NULL ? null : value.toString());
            }
        } catch (JSONException e) {
            Logger.d(e);
        }
        return map;
    }
    
    /** A JSON array read with Gson into the given list type. */
    public static <T> T jsonToList(String json, Type type) {
        // The result type is unchecked: T is whatever the caller assigns it to, so type must
        // describe the same thing, typically taken from a Gson TypeToken.
        return GSON.fromJson(json, type);
    }
    
    /** A JSON object read with Gson into the given class. */
    public static Object jsonToBean(String json, Class<?> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
