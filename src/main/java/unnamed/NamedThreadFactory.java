/*
 * Creates threads in one thread group with sequential names, each non-daemon and at maximum
 * priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    /**
     * Shared by all factories, so each new factory gets the next pool number in its prefix.
     */
    public static final java.util.concurrent.atomic.AtomicInteger poolNumber = new java.util.concurrent.atomic.AtomicInteger(1);
    public final ThreadGroup group;
    public final java.util.concurrent.atomic.AtomicInteger threadNumber = new java.util.concurrent.atomic.AtomicInteger(1);
    public final String namePrefix;

    public NamedThreadFactory() {
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        namePrefix = "lottie-" +
                poolNumber.getAndIncrement() +
                "-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
        // Stack size 0 leaves the default; names run prefix plus 1, prefix plus 2, and so on, per
        // factory.
        Thread t = new Thread(group, r,
                namePrefix + threadNumber.getAndIncrement(),
                0);
        // New threads inherit daemon status and priority from their creator, so both are reset.
        if (t.isDaemon())
            t.setDaemon(false);
        if (t.getPriority() != Thread.MAX_PRIORITY)
            t.setPriority(Thread.MAX_PRIORITY);
        return t;
    }
}
