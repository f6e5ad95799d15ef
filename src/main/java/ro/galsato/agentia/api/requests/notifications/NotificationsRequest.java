/*
 * Fetches notifications by handing GdfRequest the v2 notifications path and the reply type.
 */
package ro.galsato.agentia.api.requests.notifications;

import ro.galsato.agentia.api.base.GdfRequest;

public class NotificationsRequest extends GdfRequest<NotificationsResponseData> {

    public NotificationsRequest() {
        super("/wsapp_notifications_v2", NotificationsResponseData.class);
    }
}
