package io.anyline.trainer;

import android.os.Handler;
import android.os.Looper;

import at.bravalia.anyline.core.AssetException;
import at.bravalia.anyline.core.TrainerUtil;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import io.anyline.AnylineWorkerThreadPool;

import java.util.concurrent.ExecutionException;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainerUtils {

    /**
     * Handler for token Result after a request (not called if unsuccessful)
     */
    @FunctionalInterface
    public interface TokenResultHandler {
        void onTokenResult(String token);
    }

    /**
     * Requests an auth token for the trainer user indicated by the ProjectContext asynchronously.
     */
    public static void getAuthToken(final ProjectContext context, final TokenResultHandler handler) throws AssetException, ExecutionException, InterruptedException {

        // Errors from the native call become null, so the callback reaches onSuccess with null and
        // the handler is never called.
        ListenableFuture<String> response = AnylineWorkerThreadPool.getInstance().execute(() -> {
            try {
                // The full context JSON, including the API key, is sent to the native call.
                return TrainerUtil.getAuthToken(context.toJSONObject().toString());
            } catch (AssetException e) {
                e.printStackTrace();
                return null;
            }
        });

        // directExecutor runs the callback on the pool thread; the handler is posted to the main
        // thread.
        Futures.addCallback(response, new FutureCallback<String>() {
            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onSuccess(@NullableDecl String result) {
                // A null token means the request failed, so the handler gets no call at all.
                if(result != null) { // handler in main thread
                    new Handler(Looper.getMainLooper()).post(() -> handler.onTokenResult(result));
                }
            }
        }, MoreExecutors.directExecutor());
    }


    /**
     * Handler for result after getViewConfigJsonAsync is called (not called if unsuccessful).
     */
    @FunctionalInterface
    public interface ViewConfigResultHandler {
        void onViewConfigResult(JSONObject viewConfig);
    }

    /**
     * uses user defined project params to create a viewconfig / request it from the server asynchronously
     */
    public static void getViewConfigJsonAsync(final ProjectContext context, final ViewConfigResultHandler handler)
            throws AssetException, JSONException, ExecutionException, InterruptedException {
        // Any exception, not only AssetException, is turned into a null result here.
        ListenableFuture<String> response = AnylineWorkerThreadPool.getInstance().execute(() -> {
            try {
                return TrainerUtil.getProjectConfig(context.toJSONObject().toString());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        });

        Futures.addCallback(response, new FutureCallback<String>() {
            @Override
            public void onSuccess(@NullableDecl String result) {
                if(result != null) {
                    try {
                        // A response that is not a JSON object is printed and dropped without
                        // calling the handler.
                        JSONObject jsonObject = new JSONObject(result);

                        // Only the parse runs off the main thread; the handler always runs on the
                        // main looper.
                        new Handler(Looper.getMainLooper()).post(() -> handler.onViewConfigResult(jsonObject));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
            }
        }, MoreExecutors.directExecutor());
    }


    @FunctionalInterface
    public interface ReportCorrectedResultHandler {
        void onReportCorrectedResult(String result);
    }

    /**
     * corrects one or more scanned value within a session
     *
     * @param context holds credentials to connect to the trainer service and specifies a project
     * @param sessionId the session id of a session in the given project
     * @param jsonCorrectedResults a json representation of a map with pairs of scanIdentifier and correctedValue
     */
    public static void reportCorrectedResults(AssetContext context, String sessionId, String jsonCorrectedResults, ReportCorrectedResultHandler handler) {
        // Takes any AssetContext, though the credentials come only from the keys a ProjectContext
        // sets.
        ListenableFuture<String> response = AnylineWorkerThreadPool.getInstance().execute(() -> {
            try {
                return TrainerUtil.reportCorrectedResult(context.toJSONObject().toString(), sessionId, jsonCorrectedResults);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        });

        Futures.addCallback(response, new FutureCallback<String>() {
            @Override
            public void onSuccess(@NullableDecl String result) {
                // Failures become null and skip the handler, so callers get no error callback.
                if(result != null) {
                    new Handler(Looper.getMainLooper()).post(() -> handler.onReportCorrectedResult(result));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
            }
        }, MoreExecutors.directExecutor());

    }
}
