/*
 * Lets Volley send its requests through OkHttp. performRequest copies the headers, URL, method and
 * body into an OkHttp request and runs it synchronously on the single client this stack holds. It
 * then rebuilds the result as an Apache HttpResponse for Volley to read. buildRequestBody turns
 * multipart VolleyApiRequests into form bodies built from their params and MultipartEntry list.
 * statusLineFromResponse and entityFromResponse translate the status line and body back into
 * Apache types.
 */
package net.zenvevik.api.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class OkHttpStack implements HttpStack {

	private final OkHttpClient client;

	public OkHttpStack(Context context) {
		client = new OkHttpClient();
	}

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {

		// Request headers go in first and additionalHeaders second, so on a duplicate name the
		// additional value wins. The map then yields one header per name.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.putAll(request.getHeaders());
		headers.putAll(additionalHeaders);
		Headers.Builder builder = new Headers.Builder();
		for (String k : headers.keySet()) {
			builder.add(k, headers.get(k));
		}

		com.squareup.okhttp.Request.Builder okRequest = new com.squareup.okhttp.Request.Builder()
				.url(request.getUrl())
				.headers(builder.build());

		// Only POST, PUT and PATCH take a body from buildRequestBody. OPTIONS and TRACE go through
		// the generic method call with no body. DEPRECATED_GET_OR_POST and any unknown code are
		// rejected before anything is sent.
		switch (request.getMethod()) {
			case Request.Method.DEPRECATED_GET_OR_POST:
				throw new UnsupportedOperationException("Unsupported method type DEPRECATED_GET_OR_POST");

			case Request.Method.GET:
				okRequest.get();
				break;

			case Request.Method.POST:
				okRequest.post(buildRequestBody(request));
				break;

			case Request.Method.PUT:
				okRequest.put(buildRequestBody(request));
				break;

			case Request.Method.DELETE:
				okRequest.delete();
				break;

			case Request.Method.HEAD:
				okRequest.head();
				break;

			case Request.Method.OPTIONS:
				okRequest.method("OPTIONS", null);
				break;

			case Request.Method.TRACE:
				okRequest.method("TRACE", null);
				break;

			case Request.Method.PATCH:
				okRequest.patch(buildRequestBody(request));
				break;

			default:
				throw new IllegalStateException("Unknown method type " + request.getMethod());
		}

		// The one request timeout sets the connect, read and write limits alike, for example 2500
		// ms each. These limits are set on the client this stack keeps, so they stay in force for
		// later calls until the next request changes them.
		int connectionTimeout = request.getTimeoutMs();

		client.setConnectTimeout(connectionTimeout, TimeUnit.MILLISECONDS);
		client.setReadTimeout(connectionTimeout, TimeUnit.MILLISECONDS);
		client.setWriteTimeout(connectionTimeout, TimeUnit.MILLISECONDS);

		// execute blocks until the response arrives. The status line, the entity and every
		// response header, duplicates included, are then copied into the Apache response in order.
		Response okHttpResponse = client.newCall(okRequest.build()).execute();
		BasicHttpResponse response = new BasicHttpResponse(statusLineFromResponse(okHttpResponse));
		response.setEntity(entityFromResponse(okHttpResponse));
		for (int i = 0; i < okHttpResponse.headers().size(); i++) {
			response.addHeader(new BasicHeader(okHttpResponse.headers().name(i), okHttpResponse.headers().value(i)));
		}
		return response;
	}

	private StatusLine statusLineFromResponse(Response okResponse) {
		com.squareup.okhttp.internal.http.StatusLine okStatus = com.squareup.okhttp.internal.http.StatusLine.get(okResponse);
		ProtocolVersion protocolVersion;
		// The protocol becomes an Apache ProtocolVersion, so HTTP_2 reads as HTTP/2.0 and SPDY_3
		// reads as SPDY/3.0. Any other value is reported as UNKNOWN with major version -1.
		switch (okStatus.protocol) {
			case HTTP_1_0:
				protocolVersion = new ProtocolVersion("HTTP", 1, 0);
				break;
			case HTTP_1_1:
				protocolVersion = new ProtocolVersion("HTTP", 1, 1);
				break;
			case HTTP_2:
				protocolVersion = new ProtocolVersion("HTTP", 2, 0);
				break;
			case SPDY_3:
				protocolVersion = new ProtocolVersion("SPDY", 3, 0);
				break;
			default:
				protocolVersion = new ProtocolVersion("UNKNOWN", -1, 0);
				break;
		}
		return new BasicStatusLine(protocolVersion, okStatus.code, okStatus.message);
	}

	private HttpEntity entityFromResponse(Response response) throws IOException {

		BasicHttpEntity result = new BasicHttpEntity();
		ResponseBody body = response.body();

		// The entity wraps the live body stream rather than a copied buffer, so Volley reads the
		// bytes from the connection. contentLength is -1 when OkHttp does not know the length.
		result.setContent(body.byteStream());
		result.setContentLength(body.contentLength());
		// responses without a Content-Type header (e.g. 204) have no media type
		MediaType contentType = body.contentType();
		if (contentType != null) {
			// Only the top-level type is stored, for example "text" for text/html. The encoding
			// falls back to the platform default charset when the media type names none.
			result.setContentType(contentType.type());
			result.setContentEncoding(contentType.charset(Charset.defaultCharset()).toString());
		}

		return result;
	}

	/**
	 * A VolleyApiRequest flagged as multipart becomes a form: request params go first as
	 * text/plain parts, then the entries in list order. Any other request sends its raw body, and
	 * an empty body when it has none.
	 */
	private RequestBody buildRequestBody(Request<?> request) throws AuthFailureError {
		if (request instanceof VolleyApiRequest) {
			VolleyApiRequest apiRequest = (VolleyApiRequest) request;
			if (apiRequest.isMultipartRequest()) {
				List<MultipartEntry> multipartEntries = apiRequest.getMultipartEntries();

				MultipartBuilder requestBody = new MultipartBuilder().type(MultipartBuilder.FORM);
				Map<String, String> params = apiRequest.getRequestParams();
				if (params != null) {
					for (Map.Entry<String, String> entry : params.entrySet()) {
						Headers requestHeaders = Headers.of("Content-Disposition",
								"form-data; name=\"" + entry.getKey() + "\"");
						requestBody.addPart(requestHeaders, RequestBody.create(MediaType.parse("text/plain"), entry.getValue()));
					}
				}

				for (MultipartEntry entry : multipartEntries) {
					requestBody.addPart(entry.getHeaders(), entry.getRequestBody());
				}
				return requestBody.build();
			}
		}
		// A non-multipart request with no body still gets an empty body with no media type,
		// because post, put and patch need a body object. Otherwise the body bytes are sent under
		// the request's own content type.
		if (request.getBody() == null) {
			return RequestBody.create(null, new byte[0]);
		}
		return RequestBody.create(MediaType.parse(request.getBodyContentType()), request.getBody());
	}
}
