/*
 * Sends a logout carrying the app id, session token and push token held by GlobalDataManager.
 */
package ro.galsato.agentia.api.requests.logout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;

import java.util.HashMap;
import java.util.Map;

import ro.galsato.agentia.api.base.GdfRequest;
import ro.galsato.agentia.data.GlobalDataManager;

public class LogoutRequest extends GdfRequest<LogoutResponseData> {

    public LogoutRequest() {
        super("/wsapp_logout", LogoutResponseData.class);
        // Timeout 5000 ms and one retry; with the default backoff multiplier of 1 the retry's
        // timeout grows to 10000 ms.
        setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Values are read when parameters are built, not at construction.
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("appId", GlobalDataManager.getInstance().getAppId());
        stringStringMap.put("token", GlobalDataManager.getInstance().getToken());
        stringStringMap.put("pushToken", GlobalDataManager.getInstance().getPushToken());
        return stringStringMap;
    }
}
