/*
 * A thread pool whose tasks can be held back. pause sets a shared flag, and each worker checks it
 * in beforeExecute, waiting on the executor's monitor until resume clears the flag and wakes every
 * waiting worker.
 */
package com.zentedor.hr;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * While paused, each task waits before it runs until resume() is called.
 */
public class PausableThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * Guarded by this executor's monitor; it is read and written only in synchronized methods.
     */
    private boolean isPaused;

    public PausableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    @Override
    protected synchronized void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        try {
            while (isPaused) wait();
        } catch (InterruptedException ie) {
            t.interrupt();
        }
    }

    public synchronized void pause() {
        isPaused = true;
    }

    public synchronized void resume() {
        isPaused = false;
        notifyAll();
    }
}
