/*
 * Holds the decoded reply of a version check; Gson fills each field from the JSON key named in its
 * annotation.
 */
package ro.galsato.agentia.api.requests.checkversion;

import com.google.gson.annotations.SerializedName;

public class CheckVersionResponseData {
    @SerializedName("msg")
    String message;
    @SerializedName("latestVersion")
    String latestVersion;
    /**
     * isBlocking and isLatest are primitives, so a reply without those keys leaves both false: not
     * blocking and not latest.
     */
    @SerializedName("isBlocking")
    boolean isBlocking;
    @SerializedName("testVersionURL")
    String testVersionURL;
    @SerializedName("isLatest")
    boolean isLatest;

    public String getMessage() {
        return message;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public boolean isBlocking() {
        return isBlocking;
    }

    public String getTestVersionURL() {
        return testVersionURL;
    }

    public boolean isLatest() {
        return isLatest;
    }

    @Override
    public String toString() {
        // The isLatest part goes through the getter, which returns the same field.
        return "CheckVersionResponseData{" +
                "message='" + message + '\'' +
                ", latestVersion='" + latestVersion + '\'' +
                ", isBlocking=" + isBlocking +
                ", testVersionURL='" + testVersionURL + '\'' +
                ", isLatest=" + isLatest () +
                '}';
    }
}
