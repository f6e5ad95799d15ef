/*
 * Holds notification items, the partner they belong to and the unread count in memory. Items are
 * copied into a new list on set, and clear resets everything to its empty state, with the count
 * back to zero.
 */
package ro.galsato.agentia.bl;

import java.util.ArrayList;
import java.util.List;

import ro.galsato.agentia.models.NotificationItem;
import ro.galsato.agentia.models.Partner;

public class NotificationManager {

    private List<NotificationItem> notificationItems;
    private Partner notificationPartner;
    private int unreadCount;

    public void setNotificationItems(List<NotificationItem> notificationItemList) {
        // Copies the given items so later changes to the caller's list do not affect this one; a
        // null list throws.
        notificationItems = new ArrayList<>();
        notificationItems.addAll(notificationItemList);
    }

    public List<NotificationItem> getNotificationItems() {
        return notificationItems;
    }

    public Partner getNotificationPartner() {
        return notificationPartner;
    }

    public void setNotificationPartner(Partner notificationPartner) {
        this.notificationPartner = notificationPartner;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isPartnerSet() {
        return notificationPartner != null;
    }

    public boolean hasData() {
        // True after any set, even with an empty list.
        return notificationItems != null;
    }

    public void clear() {
        notificationItems = null;
        notificationPartner = null;
        unreadCount = 0;
    }
}
