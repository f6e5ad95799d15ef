/*
 * Sends a Volley POST with shared headers and decodes the JSON reply into a GdfApiResult. The
 * three header fields are required, and the data field is converted by Gson either into an error
 * map or into the caller's response type. Each attempt may wait two minutes, with up to two
 * retries.
 */
package ro.galsato.agentia.api.base;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import net.zenvevik.api.volley.VolleyApiRequest;
import net.zenvevik.api.volley.VolleyRequestManager;
import net.zenvevik.core.util.Logger;

import org.json.JSONObject;

import ro.galsato.agentia.util.ApiUtils;

public class GdfRequest<T> extends VolleyApiRequest<GdfApiResult<T>> {

    private final Class<T> responseType;

    public GdfRequest(String urlPart, Class<T> responseType) {
        // A 120000 ms timeout, 2 retries and a backoff multiplier of 1.0 keep every attempt at two
        // minutes, for up to three attempts.
        super(Method.POST, "https://agentia.example/" + urlPart, VolleyRequestManager.getInstance().getRequestQueue());
        this.responseType = responseType;
        setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0f));
    }

    public GdfRequest(String url, Class<T> responseType, boolean custom) {
        // With custom set, url is used as a complete address; otherwise it is appended to the base
        // address.
        super(Method.POST, custom ? url : "https://agentia.example/" + url, VolleyRequestManager.getInstance().getRequestQueue());
        this.responseType = responseType;
        setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0f));
    }

    @Override
    protected GdfApiResult<T> parseResponse(String body, Map<String, String> headers) throws Exception {
        GdfApiResult<T> apiResult = new GdfApiResult<>();
        JSONObject response = new JSONObject(body);

        // getBoolean and getString throw if a field is missing, which makes the whole parse fail.
        apiResult.error = response.getBoolean("error");
        apiResult.type = response.getString("type");
        apiResult.description = response.getString("description");

        GsonBuilder gson = new GsonBuilder();
        if (apiResult.isError()) {
            TypeToken<Map<String, Object>> listType = new TypeToken<Map<String, Object>>() {
            };
            // getString returns a nested JSON value as its text, which Gson then parses again;
            // error replies always decode to a generic string-keyed map.
            apiResult.errors = gson.create().fromJson(response.getString("data"), listType.getType());
        } else {
            apiResult.data = gson.create().fromJson(response.getString("data"), responseType);
        }
        return apiResult;
    }

    @Override
    public void deliverError(VolleyError error) {
        // The error is logged before being passed on to the normal failure handling.
        Logger.e(error);
        super.deliverError(error);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return ApiUtils.getBaseHeaders();
    }
}
