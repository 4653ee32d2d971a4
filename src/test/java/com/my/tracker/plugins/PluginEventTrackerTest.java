/*
 * Checks that PluginEventTracker.onBackground runs its Runnable on a thread other than the
 * caller's. The latch waits up to five seconds for the run. The one-element array carries the
 * running thread back out of the anonymous class.
 */
package com.my.tracker.plugins;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PluginEventTrackerTest {
    @Test
    public void backgroundWork() throws Exception {
        final Thread[] ran = new Thread[1];
        final CountDownLatch done = new CountDownLatch(1);
        PluginEventTracker.onBackground(new Runnable() {
            @Override
            public void run() {
                ran[0] = Thread.currentThread();
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ran[0]);
    }
}
