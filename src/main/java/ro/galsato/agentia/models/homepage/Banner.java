/*
 * Holds a banner's image URL and the action type and path attached to it. Gson reads them from the
 * keys in the annotations, and there are no setters.
 */
package ro.galsato.agentia.models.homepage;

import com.google.gson.annotations.SerializedName;

public class Banner {

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("actionType")
    private String actionType;

    @SerializedName("actionPath")
    private String actionPath;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionPath() {
        return actionPath;
    }

    @Override
    public String toString() {
        // Prints all three fields, starting with a newline so each banner in a list shows on its
        // own line.
        return "\nBanner{" +
                "imageUrl='" + imageUrl + '\'' +
                ", actionType='" + actionType + '\'' +
                ", actionPath='" + actionPath + '\'' +
                '}';
    }
}
