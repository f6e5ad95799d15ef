/*
 * Task tagged TASK_FORGOT that holds a ForgotPasswordRequest for the given email, created once in
 * the constructor.
 */
package ro.galsato.agentia.api.tasks;

import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.forgot.ForgotPasswordRequest;
import ro.galsato.agentia.api.requests.forgot.ForgotPasswordResponseData;

public class ForgotPasswordTask extends GdfApiTask<ForgotPasswordResponseData> {

    public static final String TASK_FORGOT = "TASK_FORGOT";

    public ForgotPasswordTask(String email) {
        super(TASK_FORGOT);
        setRequest(new ForgotPasswordRequest(email));
    }

}
