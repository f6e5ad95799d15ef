/*
 * Describes one installation's reading data, with an allow flag, the installation code and
 * address, start and end dates kept as strings, the last index value and a list of past readings.
 * Gson fills it from the annotated keys, and setAllow is the only setter.
 */
package ro.galsato.agentia.models.homepage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndexData {

    @SerializedName("allow")
    private boolean allow;

    @SerializedName("installationCode")
    private String installationCode;

    @SerializedName("installationAddress")
    private String installationAddress;

    /**
     * Both dates stay as the strings received, and nothing here parses them.
     */
    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    /**
     * An int, so a missing lastIndex key reads as 0, the same as a real value of zero.
     */
    @SerializedName("lastIndex")
    private int lastIndex;

    /**
     * Null when the history key is absent; each element maps the keys data and index through
     * IndexHistory.
     */
    @SerializedName("history")
    private List<IndexHistory> historyList;

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    /**
     * Named getAllow rather than isAllow. It returns the flag set by Gson or by setAllow.
     */
    public boolean getAllow() {
        return allow;
    }

    public String getInstallationCode() {
        return installationCode;
    }

    public String getInstallationAddress() {
        return installationAddress;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public List<IndexHistory> getHistoryList() {
        return historyList;
    }

    @Override
    public String toString() {
        return "IndexData{" +
                "allow=" + allow +
                ", installationCode='" + installationCode + '\'' +
                ", installationAddress='" + installationAddress + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", lastIndex=" + lastIndex +
                ", historyList=" + historyList +
                '}';
    }
}
