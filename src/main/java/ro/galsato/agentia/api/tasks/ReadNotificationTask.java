/*
 * Task tagged TASK_READ_NOTIFICATIONS wrapping a ReadNotificationRequest that reports the given
 * status, such as PUSHOPEN, for the message with this id.
 */
package ro.galsato.agentia.api.tasks;

import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.readnotification.ReadNotificationRequest;
import ro.galsato.agentia.api.requests.readnotification.ReadNotificationResponseData;

public class ReadNotificationTask extends GdfApiTask<ReadNotificationResponseData> {

    public static final String TASK_READ_NOTIFICATIONS = "TASK_READ_NOTIFICATIONS";

    public ReadNotificationTask(int id, String status) {
        super(TASK_READ_NOTIFICATIONS);
        setRequest(new ReadNotificationRequest(id, status));
    }

}
