/*
 * Holds the last index value and the reading history list, each mapped by Gson from its annotated
 * JSON key.
 */
package ro.galsato.agentia.api.requests.lastindex;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ro.galsato.agentia.models.homepage.IndexHistory;

public class LastIndexResponseData {

    /**
     * An int, so a missing key leaves 0 and a fractional JSON number makes decoding fail.
     */
    @SerializedName("iIndexVechi")
    private int lastIndex;
    @SerializedName("istoric_citiri")
    private List<IndexHistory> indexHistories;

    public int getLastIndex() {
        return lastIndex;
    }

    public List<IndexHistory> getIndexHistories() {
        return indexHistories;
    }

    @Override
    public String toString() {
        return "LastIndexResponseData{" +
                "lastIndex='" + lastIndex + '\'' +
                ", indexHistories=" + indexHistories +
                '}';
    }
}
