/*
 * Reports a run failure later: when run, it passes the stored failure to the onAbortRun callback
 * of the worker runnable's listener.
 */
package io.anyline;

import at.bravalia.anyline.core.RunFailure;

class AbortRunTask implements Runnable {

    final AnylineWorkerRunnable runnable;
    final RunFailure failure;

    AbortRunTask(AnylineWorkerRunnable runnable, RunFailure failure) {
        this.runnable = runnable;
        this.failure = failure;
    }

    @Override
    public synchronized void run() {
        runnable.listener.onAbortRun(failure);
    }
}
