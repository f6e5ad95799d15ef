/*
 * Task tagged TASK_LOGOUT that carries a LogoutRequest with no arguments, created and set in the
 * constructor.
 */
package ro.galsato.agentia.api.tasks;

import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.logout.LogoutRequest;
import ro.galsato.agentia.api.requests.logout.LogoutResponseData;

public class LogoutTask extends GdfApiTask<LogoutResponseData> {

    public static final String TASK_LOGOUT = "TASK_LOGOUT";

    public LogoutTask() {
        super(TASK_LOGOUT);
        setRequest(new LogoutRequest());
    }

}
