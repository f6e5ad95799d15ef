/*
 * Gson model whose appId field is read from the JSON key "android".
 */
package ro.galsato.agentia.models;

import com.google.gson.annotations.SerializedName;

public class AppActionPath {

    @SerializedName("android")
    private String appId;

    public String getAppId(){
        return appId;
    }
}
