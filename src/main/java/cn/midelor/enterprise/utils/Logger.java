/*
 * Thin wrappers over android.util.Log at debug and info level, using the tag "midelor" unless a
 * tag is given.
 */
package cn.midelor.enterprise.utils;

import android.util.Log;

/**
 * Log output with the tag "midelor".
 */
public class Logger {
    private static final String TAG = "midelor";
    
    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", because Log refuses a null
        // message.
        Log.d(TAG, String.valueOf(msg));
    }
    
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
    
    public static void d(Throwable e) {
        // The message is empty so that the stack trace carries the information.
        Log.d(TAG, "", e);
    }
    
    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
    
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
    
    public static void i(Throwable e) {
        Log.i(TAG, "", e);
    }
}
