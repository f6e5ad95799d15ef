/*
 * Creates an account at /wsapp_register from a client code, an installation code, an email, a
 * password and the invoice option, all held in final fields set at construction.
 */
package ro.galsato.agentia.api.requests.register;

import com.android.volley.AuthFailureError;

import java.util.HashMap;
import java.util.Map;

import ro.galsato.agentia.api.base.GdfRequest;

public class RegisterRequest extends GdfRequest<RegisterResponseData> {

    private final String clientCode;
    private final String gasFittingCode;
    private final String email;
    private final String password;
    private final boolean invoiceEnabled;

    public RegisterRequest(String clientCode, String gasFittingCode, String email, String password, boolean invoiceEnabled) {
        super("/wsapp_register", RegisterResponseData.class);
        this.clientCode = clientCode;
        this.gasFittingCode = gasFittingCode;
        this.email = email;
        this.password = password;
        this.invoiceEnabled = invoiceEnabled;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // Values go into the map unchanged, so a null argument becomes a null value; the server
        // keys pa and instalatie carry clientCode and gasFittingCode.
        params.put("email", email);
        params.put("password", password);
        params.put("pa", clientCode);
        params.put("instalatie", gasFittingCode);
        // The boolean is sent as the text true or false.
        params.put("optFE", String.valueOf(invoiceEnabled));
        return params;
    }

}
