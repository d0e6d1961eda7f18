/*
 * Shows toasts and reads resource text through MainApplication's context, so callers on any thread
 * need no Context of their own.
 */
package cn.midelor.enterprise.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.midelor.enterprise.MainApplication;

/**
 * Toasts and resource texts that need no Context from the caller.
 */
public class ToastHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    
    /** Shows a short toast; may be called from any thread. */
    public static void showInfo(final String text) {
        // Always posted to the main looper, so a call from a worker thread still builds the toast
        // on the main thread. Even a call made on the main thread is deferred until its current
        // message ends.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * The text of a resource. A string gives its text; a colour gives "#aarrggbb", which
     * Color.parseColor accepts.
     */
    public static String toStr(int resId) {
        // An unknown id throws Resources.NotFoundException.
        return MainApplication.getContext().getResources().getText(resId).toString();
    }
}
