/*
 * Holds notification items plus an unread count.
 */
package ro.galsato.agentia.api.requests.notifications;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ro.galsato.agentia.models.NotificationItem;

public class NotificationsResponseData {

    @SerializedName("notifications")
    private List<NotificationItem> notificationItems;
    /**
     * Unannotated, so Gson matches it by field name under the default naming policy; missing gives
     * 0.
     */
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

    public List<NotificationItem> getNotificationItems() {
        return notificationItems;
    }
}
