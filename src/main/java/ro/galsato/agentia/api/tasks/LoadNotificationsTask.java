/*
 * Task tagged TASK_NOTIFICATIONS that carries a NotificationsRequest with no arguments; the
 * request is created in the constructor, one per task.
 */
package ro.galsato.agentia.api.tasks;

import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.notifications.NotificationsRequest;
import ro.galsato.agentia.api.requests.notifications.NotificationsResponseData;

public class LoadNotificationsTask extends GdfApiTask<NotificationsResponseData> {

    public static final String TASK_NOTIFICATIONS = "TASK_NOTIFICATIONS";

    public LoadNotificationsTask() {
        super(TASK_NOTIFICATIONS);
        setRequest(new NotificationsRequest());
    }

}
