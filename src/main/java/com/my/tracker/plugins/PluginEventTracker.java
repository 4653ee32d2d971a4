/*
 * Wraps a target object that it holds but never reads, and offers a background runner.
 * trackPluginEvent takes no action with its arguments.
 */
package com.my.tracker.plugins;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final public class PluginEventTracker {
    @SuppressWarnings("unused")
    final private Object target;
    /**
     * One static thread serves all trackers, so runnables given to onBackground run one at a time,
     * in the order they were submitted.
     */
    final private static Executor executor = Executors.newSingleThreadExecutor();

    private PluginEventTracker(Object target) {
        this.target = target;
    }

    public static PluginEventTracker newTracker(Object target) {
        return new PluginEventTracker(target);
    }

    public void trackPluginEvent(@SuppressWarnings("unused") int plugin,
                                 @SuppressWarnings("unused") byte[] eventBytes,
                                 @SuppressWarnings("unused") boolean sending,
                                 @SuppressWarnings("unused") boolean report,
                                 @SuppressWarnings("unused") Runnable onEvent) {
    }

    public static void onBackground(Runnable runnable) {
        executor.execute(runnable);
    }
}
