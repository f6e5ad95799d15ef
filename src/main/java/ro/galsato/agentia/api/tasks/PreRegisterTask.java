/*
 * Task tagged TASK_PRE_REGISTER around a PreRegisterRequest, which defines no parameters and
 * returns the pre-registration texts and the mandatory flag.
 */
package ro.galsato.agentia.api.tasks;

import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.register.PreRegisterRequest;
import ro.galsato.agentia.api.requests.register.PreRegisterResponseData;

public class PreRegisterTask extends GdfApiTask<PreRegisterResponseData> {

    public static final String TASK_PRE_REGISTER = "TASK_PRE_REGISTER";

    public PreRegisterTask() {
        super(TASK_PRE_REGISTER);
        setRequest(new PreRegisterRequest());
    }

}
