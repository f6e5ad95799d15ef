/*
 * Builds the homepage data request: four string values given at construction are sent under the
 * keys index, balance, notifications and banners.
 */
package ro.galsato.agentia.api.requests.homepage;

import java.util.HashMap;
import java.util.Map;

import ro.galsato.agentia.api.base.GdfRequest;

public class HomepageRequest  extends GdfRequest<HomepageResponseData> {

    public static final String PARAMETER_INDEX = "index";
    public static final String PARAMETER_BALANCE = "balance";
    public static final String PARAMETER_NOTIFICATIONS = "notifications";
    public static final String PARAMETER_BANNERS = "banners";


    private String index;
    private String balance;
    private String notifications;
    private String banners;

    public HomepageRequest(String index, String balance, String notifications, String banners) {
        super("/wsapp_user_account_v4", HomepageResponseData.class);
        this.index = index;
        this.balance = balance;
        this.notifications = notifications;
        this.banners = banners;
    }

    @Override
    protected Map<String, String> getParams() {
        // A new map is built on each call from the fields set in the constructor; HashMap accepts
        // null, so a null argument stays in the map as a null value and is not dropped.
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put(PARAMETER_INDEX, index);
        stringStringMap.put(PARAMETER_BALANCE, balance);
        stringStringMap.put(PARAMETER_NOTIFICATIONS, notifications);
        stringStringMap.put(PARAMETER_BANNERS, banners);
        return stringStringMap;
    }

}
