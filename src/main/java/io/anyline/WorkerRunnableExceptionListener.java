/*
 * Callback that receives an exception; being functional, a lambda can implement it.
 */
package io.anyline;

@FunctionalInterface
public interface WorkerRunnableExceptionListener {
    public void onException(Exception e);
}
