/*
 * Holds a user's id, email, push notification flag and partner list, mapped by Gson from the keys
 * named in the annotations. It has no setters.
 */
package ro.galsato.agentia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserData implements Serializable {

    @SerializedName("userId")
    private String userId;

    @SerializedName("email")
    private String email;

    /**
     * The JSON key isPushOn maps to this field, and a missing key leaves it false.
     */
    @SerializedName("isPushOn")
    private boolean pushNotificationsOn;

    @SerializedName("partnerList")
    private List<SimplePartner> partners;

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        // Returns an empty string instead of null when the email was absent, while toString still
        // prints the raw field.
        return (email == null) ? "" : email;
    }

    public boolean isPushNotificationsOn() {
        return pushNotificationsOn;
    }

    public List<SimplePartner> getPartners() {
        return partners;
    }

    @Override
    public String toString() {
        return "UserData{" +
                "userId='" + userId + '\'' +
                ", email='" + email + '\'' +
                ", pushNotificationsOn=" + pushNotificationsOn +
                ", partners=" + partners +
                '}';
    }
}
