/*
 * Wraps an ApiTask so that listeners get a progress warning if the request is still running three
 * seconds after it starts. The warning is posted on a main-thread handler, and cancel, success and
 * failure each clear it so it only fires for a request still in flight. Results are built as
 * GdfApiTaskResult so callers can read the decoded reply directly.
 */
package ro.galsato.agentia.api.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.zenvevik.api.base.ApiFailure;
import net.zenvevik.api.base.ApiResponse;
import net.zenvevik.api.base.ApiTask;
import net.zenvevik.tasks.TaskResult;

public class GdfApiTask<T> extends ApiTask<GdfApiResult<T>> {

    /**
     * A shared cached pool that creates threads as needed and reuses idle ones.
     */
    public static final ExecutorService EXECUTOR_SERVICE = Executors.newCachedThreadPool();
    public static final int TIMEOUT_WARNING_MS = 3000;
    public static final int PROGRESS_TIMEOUT_WARNING = 1;

    /**
     * Bound to the main looper, so the warning runs on the UI thread; it is per task, so clearing
     * it removes only this task's pending warning.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public GdfApiTask(String tag) {
        super(tag);
    }

    @Override
    protected void onExecute() {
        // Warn listeners if the request is still running after the timeout
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                postProgress(PROGRESS_TIMEOUT_WARNING, null);
            }
        }, TIMEOUT_WARNING_MS);

        super.onExecute();
    }

    @Override
    protected void onCancel() {
        handler.removeCallbacksAndMessages(null);
        super.onCancel();
    }

    @Override
    public void onSuccess(ApiResponse<GdfApiResult<T>> content) {
        handler.removeCallbacksAndMessages(null);
        super.onSuccess(content);
    }

    @Override
    public void onFail(ApiFailure failure) {
        handler.removeCallbacksAndMessages(null);
        super.onFail(failure);
    }

    @Override
    protected TaskResult<ApiResponse<GdfApiResult<T>>, ApiFailure> buildTaskResult(ApiResponse<GdfApiResult<T>> content, ApiFailure failure, long timestamp,
        boolean success) {
        // Returns the subclass so callers can use getApiResult.
        return new GdfApiTaskResult<>(content, failure, timestamp, success);
    }
}
