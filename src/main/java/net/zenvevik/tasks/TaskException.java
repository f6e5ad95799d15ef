/*
 * Unchecked exception used for bad callback definitions, misuse of task state and failed
 * reflective callback calls.
 */
package net.zenvevik.tasks;

public class TaskException extends RuntimeException {

    public TaskException(String detailMessage) {
        super(detailMessage);
    }

    public TaskException(Throwable throwable) {
        super(throwable);
    }

    public TaskException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
