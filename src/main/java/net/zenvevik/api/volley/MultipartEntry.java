/*
 * One form part: the headers and body that OkHttpStack sends.
 */
package net.zenvevik.api.volley;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.RequestBody;

public interface MultipartEntry {

	Headers getHeaders();

	RequestBody getRequestBody();
}
