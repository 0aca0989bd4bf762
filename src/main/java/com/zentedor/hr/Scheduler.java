/*
 * Runs submitted tasks on a pausable thread pool and keeps the pool's work queue in a field, so
 * waiting tasks can be dropped and counted. Tasks already running are not removed by clear and are
 * not seen by isEmpty.
 */
package com.zentedor.hr;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Scheduler {

    private final static int CORE_POOL_SIZE = 2;
    private final static int MAX_POOL_SIZE = 4;

    private PausableThreadPoolExecutor executor;
    private LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

    public Scheduler() {
        executor = new PausableThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, queue);
    }

    public void schedule(Runnable runnable) throws OutOfMemoryError {
        this.executor.execute(runnable);
    }

    public void pause() {
        executor.pause();
    }

    public void resume() {
        executor.resume();
    }

    public void clear() {
        queue.clear();
    }

    public void setPoolSize(int poolSize) {
        if (executor != null) {
            try {
                // The maximum is raised first, as a core size above it would be refused.
                executor.setMaximumPoolSize(MAX_POOL_SIZE);
                // Requests are clamped to 0..2 for the core size and 0..4 for the maximum. A
                // request of 3 gives core 2 and maximum 3. A request of 0 or less sets core 0 and
                // makes the next call throw; that exception is printed and the maximum stays at 4.
                executor.setCorePoolSize(
                        Math.min(Math.max(poolSize, 0), CORE_POOL_SIZE));
                executor.setMaximumPoolSize(
                        Math.min(Math.max(poolSize, 0), MAX_POOL_SIZE));
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

}
