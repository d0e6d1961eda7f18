/*
 * Every call shares one thread pool and one main-looper Handler, both created when the class is
 * first loaded.
 */
package cn.midelor.enterprise.bussiness.logica.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs Executables on a thread pool and hands their outcome to a NotifyListener on the main looper.
 */
public class ThreadHelper {
    /**
     * A cached pool starts a new thread whenever none is idle, so concurrent jobs never wait for
     * each other and the number of threads has no upper bound.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    
    /**
     * onPreExecute is posted first, then execute() runs on a worker thread; its result goes to
     * onSucceed (also when null), a thrown exception to onError, and onPostExecute follows. All
     * callbacks run on the main looper. The listener may be null.
     */
    public static <T> void executeWithCallback(final Executable<T> executable, final NotifyListener<T> listener) {
        if (listener != null) {
            // Posted to the same Handler as the result below and earlier than it, so onPreExecute
            // always runs before onSucceed or onError, even if the worker finishes first; it may
            // still run after execute() has started.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPreExecute();
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception error = null;
                try {
                    result = executable.execute();
                } catch (Exception e) {
                    error = e;
                }
                if (listener == null) {
                    return;
                }
                final T res = result;
                final Exception err = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (err != null) {
                            listener.onError(err);
                        } else {
                            listener.onSucceed(res);
                        }
                        listener.onPostExecute();
                    }
                });
            }
        });
    }
}
