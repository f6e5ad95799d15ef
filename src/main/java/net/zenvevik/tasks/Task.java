package net.zenvevik.tasks;

/**
 * An asynchronous task
 *
 * @param <Result> Type of the task's result
 * @param <Error>  Type of the task's error
 */
public abstract class Task<Result, Error> {

    /**
     * Status moves PENDING to EXECUTING, then to FINISHED or CANCELED, or PENDING straight to
     * CANCELED; neither end state can run again.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_EXECUTING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_CANCELED = 3;

    private TaskHandler taskHandler;
    private TaskResult<Result, Error> result;
    private final String tag;
    private int status;

    public Task(String tag) {
        this.tag = tag;
        init();
    }

    private void init() {
        status = STATUS_PENDING;
    }

    public String getTag() {
        return tag;
    }

    public boolean isCanceled() {
        return status == STATUS_CANCELED;
    }

    public boolean isFinished() {
        return status == STATUS_FINISHED;
    }

    public boolean isExecuting() {
        return status == STATUS_EXECUTING;
    }

    public TaskResult<Result, Error> getResult() {
        return result;
    }

    /**
     * Posts a result to the TaskHandler
     *
     * @param result TaskResult to post
     */
    private void postResult(TaskResult<Result, Error> result) {
        // Posting and canceling both lock this task, so a result cannot be posted after cancel has
        // switched the status.
        synchronized (this) {
            // A second result is an error, while a result from a canceled or never-started task is
            // silently dropped.
            if (isFinished()) {
                throw new TaskException("Result already posted  for task " + toString());
            } else if (!isExecuting()) {
                return;
            }
            status = STATUS_FINISHED;
            this.result = result;
            // Called under the task lock, so the handler's queueing happens before any concurrent
            // cancel can take effect.
            taskHandler.postResult(this, result);
        }
    }

    protected TaskResult<Result, Error> buildTaskResult(Result content, Error error, long timestamp, boolean success) {
        return new TaskResult<>(content, error, timestamp, success);
    }

    protected void postSuccess(Result content) {
        postResult(buildTaskResult(content, null, System.currentTimeMillis(), true));
    }

    protected void postFailure(Error error) {
        postResult(buildTaskResult(null, error, System.currentTimeMillis(), false));
    }

    /**
     * Posts an update for the current progress
     *
     * @param max      Max progress value
     * @param progress Current progress
     */
    protected void postProgress(int max, Object progress) {
        // Progress from a task that is not executing is dropped, including after its result is
        // posted.
        synchronized (this) {
            // Post progress only if the task is executing
            if (!isExecuting()) {
                return;
            }
            taskHandler.postProgress(this, max, progress);
        }
    }

    /**
     * Runs the task, implementers should check isCanceled() periodically
     */
    protected abstract void onExecute();

    /**
     * Cancels the execution if currently executing
     */
    protected abstract void onCancel();

    /**
     * Fails on finished tasks and skips canceled ones; an already executing task is not rejected here.
     */
    void execute(TaskHandler taskHandler) {
        synchronized (this) {
            if (isFinished()) {
                throw new TaskException("Attempting to execute a completed task.");
            } else if (isCanceled()) {
                return;
            }
            this.taskHandler = taskHandler;
            status = STATUS_EXECUTING;
        }
        // Runs outside the lock so cancel and postResult from other threads are not blocked for
        // the whole execution.
        onExecute();
    }

    void cancel() {
        boolean wasExecuting;
        synchronized (this) {
            // Cancel only if it's pending or executing
            if (isFinished() || isCanceled()) return;
            wasExecuting = isExecuting();
            status = STATUS_CANCELED;
        }
        // Called outside the lock; onExecute may still be running and should notice isCanceled().
        if (wasExecuting) onCancel();
    }

    /**
     * Tasks are identified by tag alone, so two different task classes with the same tag are
     * equal. Throws when this tag is null.
     */
    public boolean isEqual(Task task) {
        return tag.equals(task.tag);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Task && isEqual((Task) o);
    }

    @Override
    public int hashCode() {
        return tag != null ? tag.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "[Task " + tag + "]";
    }
}
