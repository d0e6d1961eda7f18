package cn.midelor.enterprise.bussiness.logica.threading;

/**
 * Callback of a background job. Every method does nothing here; screens override what they need.
 */
public class NotifyListener<T> {
    /** Called on the main thread before the job starts. */
    public void onPreExecute() {
    }
    
    /** Called on the main thread after onSucceed/onError. */
    public void onPostExecute() {
    }
    
    /** An error: a message String, an Integer code, a Throwable or a model. */
    public void onError(Object object) {
    }
    
    /** The job's result, possibly null. */
    public void onSucceed(T result) {
    }
}
