/*
 * Builds a pseudo partner that stands for all messages, with code "-1" and an unread total.
 */
package ro.galsato.agentia.ui.helpers;

import java.util.List;

import ro.galsato.agentia.models.Partner;

public class NotificationCenterHelper {

    public static final String TITLE_ALL_MESSAGES = "Toate Mesajele";
    public static final int CODE_ALL_MESSAGES = -1;

    public static Partner initAllMessagesPartner(int allMessageUnreadCount, List<Partner> partners) {
        int unreadCount = 0;

        // A positive given count wins; otherwise partner counts are summed, so 0 with partners
        // holding 2 and 3 yields 5, and null or empty partners yield 0.
        if (allMessageUnreadCount > 0) {
            unreadCount = allMessageUnreadCount;
        } else if (partners != null && !partners.isEmpty()) {
            for (Partner p : partners) {
                unreadCount += p.getUnreadCount();
            }
        }

        return new Partner(TITLE_ALL_MESSAGES, String.valueOf(CODE_ALL_MESSAGES), unreadCount);
    }
}
