/*
 * Task tagged TASK_NEW_PASSWORD that wraps a NewPasswordRequest for the new password and the key;
 * the password comes first in both argument lists.
 */
package ro.galsato.agentia.api.tasks;

import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.newpass.NewPasswordRequest;
import ro.galsato.agentia.api.requests.newpass.NewPasswordResponseData;

public class NewPasswordTask extends GdfApiTask<NewPasswordResponseData> {

    public static final String TASK_NEW_PASSWORD = "TASK_NEW_PASSWORD";

    public NewPasswordTask(String newPassword, String key) {
        super(TASK_NEW_PASSWORD);
        setRequest(new NewPasswordRequest(newPassword, key));
    }
}
