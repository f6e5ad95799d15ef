/*
 * Holds one past reading, mapping the JSON key data to date and index to value.
 */
package ro.galsato.agentia.models.homepage;

import com.google.gson.annotations.SerializedName;

public class IndexHistory {
    @SerializedName("data")
    private String date;

    @SerializedName("index")
    private int value;

    public String getDate() {
        return date;
    }

    public int getValue() {
        return value;
    }
}
