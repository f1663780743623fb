/*
 * Provides a same-thread executor and a single-thread background executor.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorFactory {
    public static final Executor directExecutor = runnable -> runnable.run();

    public static Executor newBackgroundExecutor() {
        // A core size of 0 with an unbounded queue keeps at most one worker, so tasks run one
        // after another; that worker exits after 30 idle seconds.
        return new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), runnable -> {
            return new Thread(runnable, "firebase-iid-executor");
        });
    }

    public static Executor getDirectExecutor() {
        return directExecutor;
    }
}
