package net.zenvevik.api.base;

/**
 * ApiTask registers itself through setListener before calling execute or cancel.
 */
public interface ApiRequest<T> {

	/**
	 * Listener is notified with result or error
	 */
	void setListener(ApiRequestListener<T> listener);

	/**
	 * Starts api request
	 */
	void execute();

	/**
	 * Cancels request
	 */
	void cancel();
}
