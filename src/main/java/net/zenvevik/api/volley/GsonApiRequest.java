/*
 * Parses a Volley response body as JSON into the responseType class using a default Gson instance.
 * The response headers are ignored, and a fresh Gson is built on each call.
 */
package net.zenvevik.api.volley;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

public class GsonApiRequest<T> extends VolleyApiRequest<T> {

	private Class<T> responseType;

	public GsonApiRequest(int method, String url, RequestQueue requestQueue, Class<T> responseType) {
		super(method, url, requestQueue);
		this.responseType = responseType;
	}

	@Override
	protected T parseResponse(String source, Map<String, String> headers) throws Exception {
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();
		return gson.fromJson(source, responseType);
	}
}
