/*
 * Tests TaskHandler, which runs tasks given to performTask and passes each TaskResult to a method
 * marked @TaskCallback on the attached listener. Results arrive through the main looper, so each
 * test idles it before asserting. A result that finishes while no listener is attached stays in
 * the handler and is delivered once a listener attaches. A listener whose marked method doesn't
 * have the expected form is refused at attach time.
 */
package net.zenvevik.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.tasks.annotations.TaskCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskHandlerTest {

    static class SumTask extends Task<Integer, String> {
        private final int a, b;

        SumTask(String tag, int a, int b) {
            super(tag);
            this.a = a;
            this.b = b;
        }

        @Override
        protected void onExecute() {
            // A negative b takes the failure path, so this one task class yields both outcomes.
            if (b < 0) postFailure("negative");
            else postSuccess(a + b);
        }

        @Override
        protected void onCancel() {
        }
    }

    public static class Listener implements TaskHandler.TaskListener {
        final List<TaskResult<Integer, String>> results = new ArrayList<>();

        @Override
        public void onAttachToHandler(TaskHandler handler) {
        }

        /**
         * The callback receives the task and its result, and results keeps them in delivery order.
         */
        @TaskCallback
        void onTaskComplete(SumTask task, TaskResult<Integer, String> result) {
            results.add(result);
        }
    }

    private static void idle() {
        // Runs everything queued on the main looper. The tests call this before checking results
        // because results arrive through that queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultsReachTheCallbackAndFailuresCarryTheirError() {
        TaskHandler handler = new TaskHandler();
        Listener listener = new Listener();
        handler.attachListener(listener);

        handler.performTask(new SumTask("ok", 2, 3));
        handler.performTask(new SumTask("bad", 1, -1));
        idle();

        // Results arrive in the order the tasks were started. The failed one has null content and
        // carries its error, and after delivery the handler holds no tasks.
        assertEquals(2, listener.results.size());
        assertTrue(listener.results.get(0).isSuccess());
        assertEquals(Integer.valueOf(5), listener.results.get(0).getContent());
        assertFalse(listener.results.get(1).isSuccess());
        assertNull(listener.results.get(1).getContent());
        assertEquals("negative", listener.results.get(1).getError());
        assertFalse(handler.hasTasks());
    }

    @Test
    public void aResultWithNoListenerIsKeptAndReplayedOnAttach() {
        TaskHandler handler = new TaskHandler();
        SumTask task = new SumTask("later", 4, 4);
        handler.performTask(task);
        idle();
        // With no listener attached, the finished task stays held by the handler.
        assertTrue(handler.hasTask(task));

        Listener listener = new Listener();
        handler.attachListener(listener);
        idle();

        assertEquals(1, listener.results.size());
        assertEquals(Integer.valueOf(8), listener.results.get(0).getContent());
        // After attach and an idle, the held result is delivered and the task is dropped.
        assertFalse(handler.hasTask(task));
    }

    public static class BadListener implements TaskHandler.TaskListener {
        @Override
        public void onAttachToHandler(TaskHandler handler) {
        }

        /**
         * The marked method differs from Listener's in both name and parameters, since it takes
         * only the task.
         */
        @TaskCallback
        void onTaskFinished(SumTask task) {
        }
    }

    @Test(expected = TaskException.class)
    public void aCallbackWithAnUnknownNameIsRejected() {
        // attachListener checks the callbacks immediately and throws here, before any task runs.
        new TaskHandler().attachListener(new BadListener());
    }
}
