/*
 * Runs tasks inline or on a shared thread pool and tracks them while they run. It delivers their
 * attach, progress and completion callbacks by reflection to the single attached listener, queuing
 * each delivery through responsePoster. Callback methods are looked up by task class in the map
 * that CallbackMethodFinder builds when a listener attaches. A result that arrives while no
 * listener is attached, or for which the listener has no completion callback, is kept in
 * pendingResults and delivered on the next attach; attach and progress callbacks are dropped
 * instead.
 */
package net.zenvevik.tasks;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.zenvevik.tasks.util.SerialExecutor;

/**
 * Creates connections between the user facing objects and the background tasks
 */
public class TaskHandler {

    private static final String LOG_TAG = "TaskHandler";

    /**
     * A single cached pool shared by every handler; performAsync hands tasks to it.
     */
    static ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Results that are finished but not yet delivered to a completion callback. Keys compare by
     * tag through Task.equals.
     */
    private final Map<Task, TaskResult> pendingResults;
    private final List<Task> runningTasks;
    private final Executor responsePoster;
    /**
     * Null while detached. Lookups are guarded by isAttached, which tests taskListener, so the two
     * fields are set and cleared together.
     */
    private Map<Class<?>, CallbackHolder> callbacks;
    private TaskListener taskListener;

    public TaskHandler() {
        this(new Handler());
    }

    public TaskHandler(Handler handler) {
        this.responsePoster = new SerialExecutor(handler);
        this.runningTasks = new ArrayList<>();
        this.pendingResults = new HashMap<>();
    }

    public void attachListener(TaskListener taskListener) {
        this.taskListener = taskListener;
        long timeStart = SystemClock.elapsedRealtime();
        callbacks = CallbackMethodFinder.findDefinedCallbacks(taskListener.getClass());
        Log.i(LOG_TAG, "Callback scan time for " + taskListener.getClass().getSimpleName() + " " + (SystemClock.elapsedRealtime() - timeStart));
        // Tasks that are already running get their attach callback again for the new listener.
        // Callbacks are scanned before this step, and pending results are flushed before the
        // listener is told it is attached.
        for (Task task : runningTasks) {
            postTaskAttached(task);
        }
        postPendingResults();
        taskListener.onAttachToHandler(this);
    }

    public void detachListener() {
        this.taskListener = null;
        this.callbacks = null;
    }

    public boolean isAttached() {
        return taskListener != null;
    }

    /**
     * Pending results count too, so a finished but undelivered task keeps this true.
     */
    public boolean hasTasks() {
        return !runningTasks.isEmpty() || !pendingResults.isEmpty();
    }

    public List<Task> getRunningTasks() {
        return new ArrayList<>(runningTasks);
    }

    /**
     * Returns all current or pending tasks of the specified class
     */
    public <T extends Task> List<T> findAllTasks(Class<T> taskClass) {
        List<T> tasks = new ArrayList<>();

        for (Task t : runningTasks) {
            // Matches the exact class, so subclasses of taskClass are not returned. Running tasks
            // are listed before pending ones.
            if (t.getClass().equals(taskClass)) {
                tasks.add((T) t);
            }
        }
        for (Task t : pendingResults.keySet()) {
            if (t.getClass().equals(taskClass)) {
                tasks.add((T) t);
            }
        }

        return tasks;
    }

    /**
     * Returns one task by tag
     */
    public Task findTask(String tag) {
        // Running tasks are searched before pending results, and the first tag match wins.
        for (Task task : runningTasks) {
            if (tag.equals(task.getTag())) {
                return task;
            }
        }
        for (Task task : pendingResults.keySet()) {
            if (tag.equals(task.getTag())) {
                return task;
            }
        }

        return null;
    }

    /*
     * Returns true if the task is in one of the collections
     */
    public boolean hasTask(Task task) {
        // Both checks use Task.equals, so any task with the same tag counts as present.
        return runningTasks.contains(task) || pendingResults.containsKey(task);
    }

    public void clear() {
        cancelAllTasks();
        clearPendingResults();
    }

    public void cancelTask(Task task) {
        // Avoid canceling tasks that have already returned a result
        if (runningTasks.contains(task)) {
            task.cancel();
            runningTasks.remove(task);
        }
    }

    public void cancelAllTasks() {
        for (Task task : runningTasks) {
            task.cancel();
        }
        runningTasks.clear();
    }

    public void clearResult(Task task) {
        pendingResults.remove(task);
    }

    public void clearPendingResults() {
        pendingResults.clear();
    }

    public void postPendingResults() {
        if (!isAttached())
            throw new TaskException("Task handler is not attached");

        // Each entry is removed before it is reposted, so the map afterwards holds only the
        // results that ResultPoster stores again.
        for (Iterator<Map.Entry<Task, TaskResult>> it = pendingResults.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Task, TaskResult> entry = it.next();
            it.remove();
            postResult(entry.getKey(), entry.getValue());
        }
    }

    public void performTask(Task task) {
        performTask(task, null);
    }

    public void performAsync(Task task) {
        performTask(task, executorService);
    }

    private void performTask(Task task, Executor executor) {
        // Check if there isn't an already running task
        if (hasTask(task)) {
            Log.i(LOG_TAG, "Task " + task + " already in progress");
            return;
        }

        Log.i(LOG_TAG, "Starting task in background " + task);
        // The task is added before execution starts, so hasTask and the removal in ResultPoster
        // can see it even if the task finishes at once.
        runningTasks.add(task);

        // Execute the task
        if (executor != null) {
            executor.execute(new ExecuteTaskRunnable(task));
        } else {
            // Without an executor, onExecute runs on the calling thread before the attach callback
            // is queued, so any result posted during it is queued ahead of the attach callback.
            task.execute(this);
        }

        // Post attach callback
        postTaskAttached(task);
    }

    private void storeResult(Task task, TaskResult result) {
        Log.i(LOG_TAG, "Pending result" + result + "for task" + task);
        pendingResults.put(task, result);
    }

    /**
     * Called from Task.postResult, which can be on a worker thread; delivery is handed to
     * responsePoster.
     */
    void postResult(Task task, TaskResult result) {
        responsePoster.execute(new ResultPoster(task, result));
    }

    void postProgress(Task task, int max, Object progress) {
        if (isAttached()) {
            // The lookup uses the exact task class, so a subclass without its own entry gets no
            // callback. A progress update is dropped when no listener is attached.
            CallbackHolder holder = callbacks.get(task.getClass());
            if (holder != null && holder.progressMethod != null) {
                responsePoster.execute(new InvokeCallbackRunnable(holder.progressMethod, new Object[]{task, max, progress}));
            }
        }
    }

    private void postTaskAttached(Task task) {
        if (isAttached()) {
            CallbackHolder holder = callbacks.get(task.getClass());
            if (holder != null && holder.attachMethod != null) {
                responsePoster.execute(new InvokeCallbackRunnable(holder.attachMethod, new Object[]{task}));
            }
        }
    }

    public interface TaskListener {

        void onAttachToHandler(TaskHandler handler);
    }

    private class ExecuteTaskRunnable implements Runnable {

        private final Task task;

        private ExecuteTaskRunnable(Task task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.execute(TaskHandler.this);
        }
    }

    private class ResultPoster implements Runnable {

        private final Task task;
        private final TaskResult result;

        private ResultPoster(Task task, TaskResult result) {
            this.task = task;
            this.result = result;
        }

        @Override
        public void run() {
            // The task leaves runningTasks whether or not its result is delivered now.
            runningTasks.remove(task);
            if (isAttached()) {
                CallbackHolder holder = callbacks.get(task.getClass());
                if (holder != null && holder.completeMethod != null) {
                    try {
                        Log.i(LOG_TAG, "Posting result " + result + " for " + task);

                        // The completion method has one or two parameters: the task, then
                        // optionally the result.
                        int argCount = holder.completeMethod.getParameterTypes().length;
                        Object[] params = new Object[argCount];
                        params[0] = task;
                        if (argCount == 2) {
                            params[1] = result;
                        }

                        holder.completeMethod.invoke(taskListener, params);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new TaskException(e);
                    }
                } else {
                    Log.i(LOG_TAG, "No task complete callback found for " + task.getClass());
                    storeResult(task, result);
                }
            } else {
                // Results stored here are delivered by postPendingResults when the next listener
                // attaches.
                storeResult(task, result);
            }
        }
    }

    private class InvokeCallbackRunnable implements Runnable {

        private final Method method;
        private final Object[] params;

        private InvokeCallbackRunnable(Method method, Object[] params) {
            this.method = method;
            this.params = params;
        }

        @Override
        public void run() {
            // Checked again when the runnable runs, because the listener may have detached after
            // it was queued; in that case the callback is dropped.
            if (isAttached()) {
                try {
                    // Passes only as many leading arguments as the method declares; e.g. a
                    // progress callback with two parameters gets the task and max but not
                    // progress.
                    Object[] paramsToPass = new Object[method.getParameterTypes().length];
                    System.arraycopy(params, 0, paramsToPass, 0, paramsToPass.length);
                    method.invoke(taskListener, paramsToPass);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new TaskException(e);
                }
            }
        }
    }
}
