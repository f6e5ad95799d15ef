/*
 * Gives a typed shortcut to the decoded GdfApiResult inside a task's API response.
 */
package ro.galsato.agentia.api.base;

import net.zenvevik.api.base.ApiFailure;
import net.zenvevik.api.base.ApiResponse;
import net.zenvevik.tasks.TaskResult;

public class GdfApiTaskResult<T> extends TaskResult<ApiResponse<GdfApiResult<T>>, ApiFailure> {

    public GdfApiTaskResult(ApiResponse<GdfApiResult<T>> content, ApiFailure error, long timestamp, boolean success) {
        super(content, error, timestamp, success);
    }

    public GdfApiResult<T> getApiResult() {
        // Reads the parsed reply from the response content, so this needs content to be present.
        return getContent().getData();
    }
}
