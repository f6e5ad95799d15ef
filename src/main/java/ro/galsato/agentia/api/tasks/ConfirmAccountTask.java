/*
 * Task tagged TASK_CONFIRM that carries a ConfirmAccountRequest for the given key; the request is
 * set in the constructor, so it exists before the task runs.
 */
package ro.galsato.agentia.api.tasks;

import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.confirm.ConfirmAccountRequest;
import ro.galsato.agentia.api.requests.confirm.ConfirmAccountResponseData;

public class ConfirmAccountTask extends GdfApiTask<ConfirmAccountResponseData> {

    public static final String TASK_CONFIRM = "TASK_CONFIRM";

    public ConfirmAccountTask(String key) {
        super(TASK_CONFIRM);
        setRequest(new ConfirmAccountRequest(key));
    }
}
