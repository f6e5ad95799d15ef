/*
 * Immutable outcome of a task: the content on success or the error on failure, the wall-clock
 * milliseconds when it was built, and a success flag. Task.postSuccess and postFailure each leave
 * the other field null.
 */
package net.zenvevik.tasks;

public class TaskResult<Result, Error> {

    private final Result content;
    private final Error error;
    private final long timestamp;
    private final boolean success;

    public TaskResult(Result content, Error error, long timestamp, boolean success) {
        this.content = content;
        this.error = error;
        this.timestamp = timestamp;
        this.success = success;
    }

    public Result getContent() {
        return content;
    }

    public Error getError() {
        return error;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSuccess() {
        return success;
    }
}
