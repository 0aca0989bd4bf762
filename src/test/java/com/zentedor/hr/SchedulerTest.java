/*
 * Tests Scheduler with one worker thread: paused tasks do not run, clear empties what is still
 * queued, and after resume only the task the worker already holds runs.
 */
package com.zentedor.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class SchedulerTest {

    @Test
    public void pausedTasksWaitForResumeAndClearDropsTheQueuedOnes() throws Exception {
        Scheduler scheduler = new Scheduler();
        AtomicInteger ran = new AtomicInteger();
        scheduler.setPoolSize(1);
        scheduler.pause();
        for (int i = 0; i < 3; i++) {
            scheduler.schedule(ran::incrementAndGet);
        }
        // The 200 ms sleeps give the worker time to pick up or run tasks, so these checks depend
        // on that timing.
        Thread.sleep(200);
        assertEquals(0, ran.get());
        assertFalse(scheduler.isEmpty());

        // the one thread holds the first task; the other two wait in the queue
        scheduler.clear();
        assertTrue(scheduler.isEmpty());
        scheduler.resume();
        Thread.sleep(200);
        assertEquals(1, ran.get());
        scheduler.schedule(ran::incrementAndGet);
        Thread.sleep(200);
        assertEquals(2, ran.get());
    }
}
