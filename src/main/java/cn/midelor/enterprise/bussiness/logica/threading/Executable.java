package cn.midelor.enterprise.bussiness.logica.threading;

/**
 * A piece of work run off the UI thread by ThreadHelper.
 */
public abstract class Executable<T> {
    /**
     * Runs the work on a background thread and returns its result (may be null).
     */
    public abstract T execute() throws Exception;
}
