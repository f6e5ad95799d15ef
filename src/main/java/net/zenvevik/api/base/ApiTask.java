/*
 * Adapts an ApiRequest to the Task framework. Running or cancelling the task forwards to the
 * request, and the request's listener callbacks become the task's posted success or failure.
 * setRequest must come first, since both onExecute and onCancel call the request directly.
 */
package net.zenvevik.api.base;

import net.zenvevik.tasks.Task;

public class ApiTask<T> extends Task<ApiResponse<T>, ApiFailure> implements ApiRequestListener<T> {

	private ApiRequest<T> request;

	public ApiTask(String tag) {
		super(tag);
	}

	public void setRequest(ApiRequest<T> request) {
		this.request = request;
		request.setListener(this);
	}

	@Override
	protected void onCancel() {
		request.cancel();
	}

	@Override
	protected void onExecute() {
		request.execute();
	}

	@Override
	public void onSuccess(ApiResponse<T> response) {
		postSuccess(response);
	}

	@Override
	public void onFail(ApiFailure failure) {
		postFailure(failure);
	}
}
