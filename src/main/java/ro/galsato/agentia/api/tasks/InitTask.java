/*
 * Task tagged TASK_INIT that carries an InitRequest with no arguments, set in the constructor.
 */
package ro.galsato.agentia.api.tasks;

import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.init.InitRequest;
import ro.galsato.agentia.api.requests.init.InitResponseData;

public class InitTask extends GdfApiTask<InitResponseData> {

    public static final String TASK_INIT = "TASK_INIT";

    public InitTask() {
        super(TASK_INIT);
        setRequest(new InitRequest());
    }

}
