package net.zenvevik.api.base;

/**
 * ApiTask implements this to turn results into Task callbacks.
 */
public interface ApiRequestListener<T> {

	/**
	 * Called on successful request
	 *
	 * @param response response wrapping response headers and response data (parsed)
	 */
	void onSuccess(ApiResponse<T> response);

	/**
	 * Called on request failure
	 *
	 * @param failure failure
	 */
	void onFail(ApiFailure failure);
}
