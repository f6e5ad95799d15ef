/*
 * Registers the device token for push messages at /wsapp_register_for_push. It sends the new
 * token, the previous token, the email, the current push switch and a fixed platform value, with
 * each text value passed through Strings.nullToEmpty.
 */
package ro.galsato.agentia.api.requests.register;

import com.android.volley.AuthFailureError;

import java.util.HashMap;
import java.util.Map;

import net.zenvevik.core.util.Strings;

import ro.galsato.agentia.api.base.GdfRequest;
import ro.galsato.agentia.data.GlobalDataManager;

public class PushRegisterRequest extends GdfRequest<PushRegisterResponseData> {

    private final String token;
    private final String oldToken;
    private final String email;

    public PushRegisterRequest(String token, String oldToken, String email) {
        super("/wsapp_register_for_push", PushRegisterResponseData.class);
        this.token = token;
        this.oldToken = oldToken;
        this.email = email;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("token", Strings.nullToEmpty(token));
        params.put("old_token", Strings.nullToEmpty(oldToken));
        params.put("email", Strings.nullToEmpty(email));
        // The push switch is read from GlobalDataManager when getParams runs, not when the request
        // is built, so a change in between is what gets sent; String.valueOf turns it into true or
        // false.
        params.put("isPushOn", String.valueOf(GlobalDataManager.getInstance().getPushActive()));
        params.put("platform", "android");
        return params;
    }

}
