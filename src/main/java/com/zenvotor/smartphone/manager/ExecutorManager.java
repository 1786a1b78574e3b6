package com.zenvotor.smartphone.manager;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One shared pool for the UDP send and receive tasks. Threads are created on demand and each
 * receive loop keeps one; shutdown lets the running tasks finish and a later getInstance starts a
 * fresh pool.
 */
public class ExecutorManager {

    private static ExecutorManager instance;
    private ThreadPoolExecutor poolExecutor;

    private ExecutorManager() {
        poolExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
    }

    public static synchronized ExecutorManager getInstance() {
        if (instance == null || instance.poolExecutor.isShutdown()) {
            instance = new ExecutorManager();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        poolExecutor.execute(runnable);
    }

    public ThreadPoolExecutor getPoolExecutor() {
        return poolExecutor;
    }

    public void shutdown() {
        poolExecutor.shutdown();
    }
}
