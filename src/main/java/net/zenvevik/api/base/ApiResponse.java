package net.zenvevik.api.base;

/**
 * The parsed data of a successful ApiRequest.
 */
public class ApiResponse<T> {

	private final T data;

	/**
	 * The data is held as given; nothing here rejects null.
	 */
	public ApiResponse(T data) {
		this.data = data;
	}

	public T getData() {
		return data;
	}
}
