/*
 * Task tagged TASK_LOGIN that wraps a LoginRequest built from the username and password, both
 * passed on unchanged.
 */
package ro.galsato.agentia.api.tasks;

import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.login.LoginRequest;
import ro.galsato.agentia.api.requests.login.LoginResponseData;

public class LoginTask extends GdfApiTask<LoginResponseData> {

    public static final String TASK_LOGIN = "TASK_LOGIN";

    public LoginTask(String username, String password) {
        super(TASK_LOGIN);
        setRequest(new LoginRequest(username, password));
    }

}
