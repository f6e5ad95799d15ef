/*
 * Wraps the user data Gson reads from the reply's userData key; null when that key is missing.
 */
package ro.galsato.agentia.api.requests.init;

import com.google.gson.annotations.SerializedName;

import ro.galsato.agentia.models.UserData;

public class InitResponseData {

    @SerializedName("userData")
    private UserData userData;

    public UserData getUserData() {
        return userData;
    }
}
