/*
 * Persists any Serializable object as text. saveObject serializes it with Java object streams,
 * Base64-encodes the bytes without line breaks and commits them under the key, and readProduct
 * reverses those steps. Both methods reach the file through MainApplication's context on every
 * call.
 */
package cn.midelor.enterprise.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import cn.midelor.enterprise.MainApplication;

/**
 * Keeps Serializable objects (maps, lists, models) in the SharedPreferences file "midelor_object":
 * Java serialization, stored as Base64 text under the key.
 */
public class SharedPreUtile {
    private static final String TAG = "SharedPreUtile";
    
    private static final String PREF_NAME = "midelor_object";
    
    private static SharedPreferences prefs() {
        return MainApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
    
    /** Stores the object (it must be Serializable) under key. */
    public static void saveObject(Object object, String key) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing before toByteArray flushes the stream's buffered data. Taking the bytes
            // earlier could store a cut-off object.
            oos.close();
            String text = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
            prefs().edit().putString(key, text).commit();
        } catch (Exception e) {
            Log.e(TAG, "saveObject " + key + " " + e);
        }
    }
    
    /** The object stored under key, or null when there is none or it cannot be read. */
    public static Object readProduct(String key) {
        String text = prefs().getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // The stored classes must still load and match. A changed class, bad Base64 or any
            // other read error ends in the catch and gives null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "readProduct " + key + " " + e);
            return null;
        }
    }
}
