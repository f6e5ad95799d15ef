/*
 * Fetches pre-registration settings from /wsapp_preregister, defining no parameters of its own and
 * parsing the reply into PreRegisterResponseData.
 */
package ro.galsato.agentia.api.requests.register;

import ro.galsato.agentia.api.base.GdfRequest;

public class PreRegisterRequest extends GdfRequest<PreRegisterResponseData> {

    public PreRegisterRequest() {
        super("/wsapp_preregister", PreRegisterResponseData.class);
    }
}
