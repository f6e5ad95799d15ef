/*
 * Task tagged TASK_REGISTER that wraps a RegisterRequest. Its five arguments pass through
 * unchanged in the same order, so the request sends them as pa, instalatie, email, password and
 * optFE.
 */
package ro.galsato.agentia.api.tasks;

import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.register.RegisterRequest;
import ro.galsato.agentia.api.requests.register.RegisterResponseData;

public class RegisterTask extends GdfApiTask<RegisterResponseData> {

    public static final String TASK_REGISTER = "TASK_REGISTER";

    public RegisterTask(String clientCode, String gasFittingCode, String email, String password, boolean invoiceEnabled) {
        super(TASK_REGISTER);
        setRequest(new RegisterRequest(clientCode, gasFittingCode, email, password, invoiceEnabled));
    }

}
