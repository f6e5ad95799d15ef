/*
 * Sends the push token from GlobalDataManager with an on/off status and the platform name android.
 */
package ro.galsato.agentia.api.requests.notifications;

import com.android.volley.AuthFailureError;

import java.util.HashMap;
import java.util.Map;

import ro.galsato.agentia.api.base.GdfRequest;
import ro.galsato.agentia.data.GlobalDataManager;

public class UpdateNotificationsStatusRequest extends GdfRequest<UpdateNotificationsStatusResponseData> {

    private final boolean enabled;

    public UpdateNotificationsStatusRequest(boolean enabled) {
        super("/wsapp_update_token_status", UpdateNotificationsStatusResponseData.class);
        this.enabled = enabled;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The push token is read from the singleton when parameters are built, while the status
        // was fixed in the constructor.
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("token", GlobalDataManager.getInstance().getPushToken());
        // String.valueOf turns the flag into the text true or false.
        stringStringMap.put("status", String.valueOf(enabled));
        stringStringMap.put("platform", "android");
        return stringStringMap;
    }
}
