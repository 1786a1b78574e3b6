/*
 * Stand-in for Cockroach (com.wanjian.cockroach), which no registry serves. Keeps the app running
 * after an uncaught exception: the main thread's message loop is restarted inside a catch, and
 * other threads' exceptions go to the handler instead of killing the process.
 */
package com.wanjian.cockroach;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Cockroach {

    private static boolean installed;
    private static boolean safeMode;

    private Cockroach() {
    }

    public static synchronized void install(Context context, final ExceptionHandler exceptionHandler) {
        if (installed) {
            return;
        }
        installed = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                        return;
                    } catch (Throwable e) {
                        if (!safeMode) {
                            safeMode = true;
                            exceptionHandler.onEnterSafeMode();
                        }
                        exceptionHandler.onBandageExceptionHappened(e);
                    }
                }
            }
        });
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                exceptionHandler.onUncaughtExceptionHappened(t, e);
            }
        });
    }
}
