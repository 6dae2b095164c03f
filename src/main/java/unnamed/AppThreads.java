/*
 * Hands work to lazily created executors and to the main thread. execute builds a fixed worker
 * pool on first use, sized from ConnectionLimits.POOL_SIZES at config.sizeIndex.
 * getSingleThreadExecutor builds one single-thread executor and caches it under "CHAT_TYPING" in
 * namedExecutors.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's threads: the pool of worker threads, the main thread, the chat's typing thread, and a timer. */
public abstract class AppThreads {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that the unlocked first read in execute sees a pool published by another thread
     * under the class lock.
     */
    public static volatile ExecutorService workerPool = null;
    public static final ConcurrentHashMap namedExecutors = new ConcurrentHashMap();
    public static final ConnectionLimits config = new ConnectionLimits();
    /**
     * The true argument makes the timer thread a daemon, so it does not keep the process alive.
     */
    public static final Timer timer = new Timer("whTasktimerThread", true);

    public static void execute(Runnable r) {
        ExecutorService pool = workerPool;
        if (pool == null) {
            // The pool is read again under the lock so that two racing first callers create only
            // one pool. The size index is read only here, so a later change to config.sizeIndex
            // does not resize an existing pool.
            synchronized (AppThreads.class) {
                pool = workerPool;
                if (pool == null) {
                    pool = Executors.newFixedThreadPool(ConnectionLimits.POOL_SIZES[config.sizeIndex], new NamedThreadFactory("VelroMex Worker Thread {0}", new ThreadGroup("Worker Threads"), Thread.currentThread().getUncaughtExceptionHandler(), -1));
                    workerPool = pool;
                }
            }
        }
        pool.execute(r);
    }

    public static void postToMain(Runnable r) {
        // Always queues r on the main looper, even when called from the main thread, so it runs
        // after the current message finishes.
        mainHandler.post(r);
    }

    public static Executor getSingleThreadExecutor() {
        Executor executor = (Executor)namedExecutors.get("CHAT_TYPING");
        if(executor == null) {
            synchronized (namedExecutors) {
                executor = (Executor)namedExecutors.get("CHAT_TYPING");
                if (executor == null) {
                    executor = Executors.newFixedThreadPool(1, new NamedThreadFactory("VelroMex Single Worker Thread {0}", new ThreadGroup("Worker Single Worker Threads"), Thread.currentThread().getUncaughtExceptionHandler(), -1));
                    namedExecutors.put("CHAT_TYPING", executor);
                }
            }
        }
        return executor;
    }

    public static boolean isMainThread() {
        // A thread with no looper gets null from myLooper and so reports false.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
