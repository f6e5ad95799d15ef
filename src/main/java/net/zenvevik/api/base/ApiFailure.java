package net.zenvevik.api.base;

/**
 * Why an ApiRequest failed: a message and the exception behind it.
 */
public class ApiFailure {

	private final String message;
	private final Throwable innerException;

	/**
	 * Nothing here checks for null, so either value may come back null.
	 */
	public ApiFailure(String message, Throwable innerException) {
		this.message = message;
		this.innerException = innerException;
	}

	public String getMessage() {
		return message;
	}

	public Throwable getInnerException() {
		return innerException;
	}
}
