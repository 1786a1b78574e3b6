/*
 * Stand-in for Cockroach (com.wanjian.cockroach), which no registry serves. Told of the exceptions
 * that Cockroach catches.
 */
package com.wanjian.cockroach;

public abstract class ExceptionHandler {

    /** An exception that ended a thread other than the main thread. */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /** An exception thrown on the main thread, after which the main loop goes on. */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /** Called at the first exception caught on the main thread. */
    protected abstract void onEnterSafeMode();
}
