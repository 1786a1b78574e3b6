package com.zenvotor.smartphone.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs player calls off the UI thread, one after another in the order submitted.
 */
public class TaskManager {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submit(Runnable runnable) {
        executor.submit(runnable);
    }
}
