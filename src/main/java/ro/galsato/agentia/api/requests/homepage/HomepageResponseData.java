/*
 * Holds the decoded homepage reply: account balance, gas and electricity index data, notification
 * items and banners, each read by Gson from the JSON key in its annotation.
 */
package ro.galsato.agentia.api.requests.homepage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ro.galsato.agentia.models.NotificationItem;
import ro.galsato.agentia.models.homepage.Banner;
import ro.galsato.agentia.models.homepage.HomepageBalance;
import ro.galsato.agentia.models.homepage.IndexData;

public class HomepageResponseData {

    @SerializedName("balance")
    private HomepageBalance balance;
    /**
     * Gas and electricity share the IndexData type; the JSON keys index_gaz and index_elec decide
     * which field each one fills.
     */
    @SerializedName("index_gaz")
    private IndexData indexGas;
    @SerializedName("index_elec")
    private IndexData indexElectricity;
    /**
     * Lists stay null, not empty, when their keys are missing, so callers must check for null
     * before iterating.
     */
    @SerializedName("notifications")
    private List<NotificationItem> notificationsList;
    @SerializedName("banners")
    private List<Banner> bannersList;

    public HomepageBalance getBalance() {
        return balance;
    }

    public IndexData getIndexGas() {
        return indexGas;
    }

    public IndexData getIndexElectricity() {
        return indexElectricity;
    }

    public List<NotificationItem> getNotificationsList() {
        return notificationsList;
    }

    public List<Banner> getBannersList() {
        return bannersList;
    }

    @Override
    public String toString() {
        return "HomepageResponseData{" +
                "balance=" + balance +
                ", indexGas=" + indexGas +
                ", indexElectricity=" + indexElectricity +
                ", notificationsList=" + notificationsList +
                ", bannersList=" + bannersList +
                '}';
    }
}
