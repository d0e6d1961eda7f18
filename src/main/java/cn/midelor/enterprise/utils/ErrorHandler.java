/*
 * Installs a process-wide default uncaught exception handler. It writes a crash report to logcat
 * and to a timestamped file, then passes the exception to the previous default. getInstance
 * creates one shared instance, and init must run to install it and record the previous handler.
 * delete uninstalls it only while it is still the current default. A failure while writing the
 * report is logged and does not stop the hand-off.
 */
package cn.midelor.enterprise.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Catches uncaught exceptions, writes each one to a file in FileUtils.getAppLog(), then hands it
 * on to the handler that was installed before.
 */
public class ErrorHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "ErrorHandler";
    
    private static ErrorHandler instance;
    
    /**
     * The default handler captured by init. If it is null, nothing runs after the report is
     * written.
     */
    private Thread.UncaughtExceptionHandler previous;
    
    private Context context;
    
    private ErrorHandler() {
    }
    
    public static synchronized ErrorHandler getInstance() {
        if (instance == null) {
            instance = new ErrorHandler();
        }
        return instance;
    }
    
    /** Drops the instance; if it was installed, the previous handler is put back. */
    public synchronized void delete() {
        // The comparison with instance means a handler installed after this one is not replaced.
        if (instance != null && Thread.getDefaultUncaughtExceptionHandler() == instance) {
            Thread.setDefaultUncaughtExceptionHandler(instance.previous);
        }
        // A later getInstance makes a new handler, which has no previous handler until its own
        // init runs.
        instance = null;
    }
    
    public void init(Context context) {
        // Only the application context is kept, so the long-lived handler holds no Activity.
        this.context = context.getApplicationContext();
        // This check stops a second init from recording this handler as its own previous one; that
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            writeLog(thread, ex);
        } catch (Throwable t) {
            Log.e(TAG, "write crash log failed " + t);
        }
        // Passing the exception on after the report lets the earlier default handler finish the
        // crash.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
    
    private void writeLog(Thread thread, Throwable ex) throws Exception {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        pw.println("time: " + time);
        pw.println("thread: " + thread.getName());
        pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + " SDK " + Build.VERSION.SDK_INT);
        if (context != null) {
            pw.println("package: " + context.getPackageName());
        }
        ex.printStackTrace(pw);
        pw.close();
        Log.e(TAG, sw.toString());
        
        File dir = new File(FileUtils.getAppLog());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names have one-second precision, and the stream overwrites, so a second crash in the
        // same second replaces the first file.
        String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".log";
        FileOutputStream fos = new FileOutputStream(new File(dir, name));
        try {
            fos.write(sw.toString().getBytes("UTF-8"));
        } finally {
            // close in finally releases the file even when write throws; the exception still
            // reaches the catch in uncaughtException.
            fos.close();
        }
    }
}
