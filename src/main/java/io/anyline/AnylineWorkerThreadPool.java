package io.anyline;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A control for managing the <code>AnylineWorkerRunnable</code>
 */
public class AnylineWorkerThreadPool {

    private static volatile AnylineWorkerThreadPool instance;
    /**
     * Shared by all pool instances and changed directly by AnylineController.cancel; map changes
     * that must be checked and updated together go through the lock.
     */
    static ConcurrentHashMap<String, AnylineWorkerRunnable> runnables = new ConcurrentHashMap<String,
        AnylineWorkerRunnable>();
    private final Object lock = new Object();
    private final ExecutorService cachedExecutor;
    private final ListeningExecutorService listeningExecutor;

    private AnylineWorkerThreadPool() {
        // Tasks given to execute() run one at a time on a single thread, apart from the cached
        // pool that runs scan workers in parallel.
        listeningExecutor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        cachedExecutor = Executors.newCachedThreadPool();
    }

    public static AnylineWorkerThreadPool getInstance() {
        // double-checked locking to make sure only the first call creates an instance
        AnylineWorkerThreadPool tmp = instance;
        if (tmp == null) {
            synchronized (AnylineWorkerThreadPool.class) {
                tmp = instance;
                if (tmp == null) {
                    instance = new AnylineWorkerThreadPool();
                }
            }
        }
        // Reads the volatile field again instead of tmp; tmp is not reassigned after the instance
        // is created.
        return instance;
    }

    void startById(String scanId) {
        synchronized (lock) {
            AnylineWorkerRunnable anylineWorker = runnables.get(scanId);
            if (anylineWorker != null) {
                anylineWorker.stopped = false;
                // The cached pool gives each started worker its own thread. Starting an id twice
                // without stopping it can run the same runnable on two threads.
                cachedExecutor.execute(anylineWorker);
            }
        }
    }


    /**
     * Adds a scan to a list of scans that run.
     *
     * @param scanId scan with specific ID
     * @param anylineWorker scan thread worker
     */
    public void addRunnable(String scanId, AnylineWorkerRunnable anylineWorker) {
        synchronized (lock) {
            // The first registration of an id wins, and later workers with that id are ignored.
            if (!runnables.containsKey(scanId)) {
                runnables.put(scanId, anylineWorker);
            }
        }
    }

    /**
     * Shuts down the single-thread executor.
     */
    public void cancel() {
        // This does not touch the cached pool, so scan workers keep running; shutDownPool stops
        // those.
        listeningExecutor.shutdown();
    }


    /**
     * Submits a task to the single-thread executor.
     *
     * @param scan to execute/run
     */
    public ListenableFuture<?> execute(Callable<?> scan) {
        return listeningExecutor.submit(scan);
    }

    /**
     * Shut down the worker thread pool.
     */
    public void shutDownPool() {
        synchronized (lock) {
            // shutdownNow interrupts running workers, and any later startById or start throws
            // RejectedExecutionException.
            cachedExecutor.shutdownNow();
        }
    }

    /**
     * Starts all runnables in the pool that are not running.
     */
    public void start() {
        synchronized (lock) {
            for (AnylineWorkerRunnable r : runnables.values()) {
                // Chooses workers by isRunning, while startById and stopById only use the stopped
                // flag.
                if (!r.isRunning) {
                    r.stopped = false;
                    cachedExecutor.execute(r);
                }
            }
        }
    }

    /**
     * Flags all running runnables to stop.
     */
    public void stop() {
        synchronized (lock) {
            for (AnylineWorkerRunnable r : runnables.values()) {
                if (r.isRunning) {
                    r.stopped = true;
                }
            }
        }
    }

    public void stopById(String scanId) {
        synchronized (lock) {
            AnylineWorkerRunnable r = runnables.get(scanId);
            if (r != null) {
                r.stopped = true;
            }
        }
    }

    public synchronized void execute(Runnable runnable) {
        this.listeningExecutor.execute(runnable);
    }
}
