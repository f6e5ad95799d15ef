/*
 * Wraps each command so that, when it ends normally or by throwing, the next wrapper is taken from
 * the queue and posted. active holds the wrapper now posted to the handler, and execute posts only
 * when nothing is active, so the handler never has more than one of these commands waiting.
 */
package net.zenvevik.tasks.util;

import android.os.Handler;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the submitted commands one at a time, in submission order, on the handler's thread.
 */
public class SerialExecutor implements Executor {

    private final Handler handler;
    private final ArrayDeque<Runnable> commands = new ArrayDeque<>();
    private Runnable active;

    public SerialExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public synchronized void execute(final Runnable command) {
        commands.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    // In finally, so a command that throws still lets the next one be scheduled.
                    scheduleNext();
                }
            }
        });
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        // Taken from the queue now, and left null when the queue is empty so the next execute
        // posts right away.
        active = commands.poll();
        if (active != null) {
            handler.post(active);
        }
    }
}
