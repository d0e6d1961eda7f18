/*
 * A static wrapper over one private SharedPreferences file. Every getter and commit method reads
 * the field that init sets, so calling any of them before init throws NullPointerException.
 */
package cn.midelor.enterprise.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the SharedPreferences file "midelor_pref". init must run first
 * (MainApplication does it).
 */
public class PreferenceUtil {
    private static final String PREF_NAME = "midelor_pref";
    
    private static SharedPreferences sp;
    
    public static void init(Context context) {
        // The application context is used so that the static field holds no activity.
        sp = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
    
    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
    
    public static void commitString(String key, String value) {
        // commit writes synchronously on the calling thread, and its success result is dropped.
        sp.edit().putString(key, value).commit();
    }
    
    public static long getLong(String key, long defValue) {
        // A key stored with another type makes SharedPreferences throw ClassCastException.
        return sp.getLong(key, defValue);
    }
    
    public static void commitLong(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }
    
    public static void commitInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }
    
    public static void removeKey(String key) {
        sp.edit().remove(key).commit();
    }
}
