/*
 * Supplies one process-wide fixed pool of two daemon threads named zn-bg; every caller of
 * getExecutor shares it, so at most two submitted tasks run at once and the rest wait in its
 * queue.
 */
package base.common.thread.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The shared background executor (daemon threads).
 */
public class ExecutorProvider {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "zn-bg");
            // Daemon threads never keep the process alive on their own.
            t.setDaemon(true);
            return t;
        }
    });

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
