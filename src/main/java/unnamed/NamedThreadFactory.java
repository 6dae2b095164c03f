/*
 * Creates threads for an executor: each one is a daemon, so it never keeps the process alive on
 * its own, gets the optional handler and priority, and is named from a shared counter.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes daemon threads in one group, named by the pattern with their number ({0}); priority -1 keeps the default. */
public final class NamedThreadFactory implements ThreadFactory {
    private final String pattern;
    private final ThreadGroup group;
    private final Thread.UncaughtExceptionHandler handler;
    private final int priority;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String pattern, ThreadGroup group, Thread.UncaughtExceptionHandler handler, int priority) {
        this.pattern = pattern;
        this.group = group;
        this.handler = handler;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The atomic counter starts numbers at 1 and keeps them distinct across threads, so
        // pattern "pool-{0}" gives "pool-1", then "pool-2".
        Thread thread = new Thread(group, r, MessageFormat.format(pattern, count.incrementAndGet()));
        thread.setDaemon(true);
        if (handler != null)
            thread.setUncaughtExceptionHandler(handler);
        if (priority != -1)
            thread.setPriority(priority);
        return thread;
    }
}
