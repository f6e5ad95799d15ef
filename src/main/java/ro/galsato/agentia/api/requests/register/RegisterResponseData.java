/*
 * Wraps the RegisterData that Gson reads from the registerData key of the reply; it stays null if
 * that key is absent.
 */
package ro.galsato.agentia.api.requests.register;

import com.google.gson.annotations.SerializedName;

import ro.galsato.agentia.models.RegisterData;

public class RegisterResponseData {

    @SerializedName("registerData")
    private RegisterData registerData;

    public RegisterData getRegisterData() {
        return registerData;
    }

}
