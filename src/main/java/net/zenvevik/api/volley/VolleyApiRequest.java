/*
 * Adapts a Volley Request to the ApiRequest interface. execute adds the request to the queue it
 * was built with. Volley then calls parseNetworkResponse, and the result comes back through
 * deliverResponse or deliverError to the listener set by setListener. The body bytes are decoded
 * as text and handed to the subclass's parseResponse, and any exception there becomes a
 * ParseError. Files added with addFile are kept in a list, and a non-empty list marks the request
 * as multipart.
 */
package net.zenvevik.api.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zenvevik.api.base.ApiFailure;
import net.zenvevik.api.base.ApiRequest;
import net.zenvevik.api.base.ApiRequestListener;
import net.zenvevik.api.base.ApiResponse;

/**
 * An ApiRequest sent through a Volley queue. Subclasses parse the body text; a request with
 * files added becomes a multipart form (see OkHttpStack).
 */
public abstract class VolleyApiRequest<T> extends Request<T> implements ApiRequest<T> {

	private final RequestQueue requestQueue;
	private final List<MultipartEntry> multipartEntries = new ArrayList<>();
	private ApiRequestListener<T> listener;

	public VolleyApiRequest(int method, String url, RequestQueue requestQueue) {
		// The error listener is null because errors reach the listener through the overridden
		// deliverError instead.
		super(method, url, null);
		this.requestQueue = requestQueue;
	}

	protected abstract T parseResponse(String source, Map<String, String> headers) throws Exception;

	@Override
	public void setListener(ApiRequestListener<T> listener) {
		this.listener = listener;
	}

	@Override
	public void execute() {
		requestQueue.add(this);
	}

	public void addFile(String key, File file) {
		multipartEntries.add(new FileMultipartEntry(key, file));
	}

	public boolean isMultipartRequest() {
		return !multipartEntries.isEmpty();
	}

	/**
	 * The live list is returned, not a copy, so whatever the caller changes is seen by the
	 * request.
	 */
	public List<MultipartEntry> getMultipartEntries() {
		return multipartEntries;
	}

	public Map<String, String> getRequestParams() throws AuthFailureError {
		return getParams();
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// When the Content-Type header names no charset, the body is decoded as UTF-8.
			String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
			String source = new String(response.data, Charset.forName(charset));
			return Response.success(parseResponse(source, response.headers), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		// With no listener set, the parsed result is dropped.
		if (listener != null) listener.onSuccess(new ApiResponse<>(response));
	}

	@Override
	public void deliverError(VolleyError error) {
		if (listener != null) listener.onFail(new ApiFailure(error.getMessage(), error));
	}
}
