/*
 * Holds what a login reply returns: the session token and the user's data, each read by Gson from
 * its annotated key.
 */
package ro.galsato.agentia.api.requests.login;

import com.google.gson.annotations.SerializedName;

import ro.galsato.agentia.models.UserData;

public class LoginResponseData {
    @SerializedName("token")
    private String token;
    @SerializedName("userData")
    private UserData userData;

    public String getToken() {
        return token;
    }

    public UserData getUserData() {
        return userData;
    }
}
