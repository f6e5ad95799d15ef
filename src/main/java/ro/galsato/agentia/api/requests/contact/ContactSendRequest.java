/*
 * Sends the contact form fields, given as a map, to the save endpoint.
 */
package ro.galsato.agentia.api.requests.contact;

import java.util.HashMap;
import java.util.Map;

import ro.galsato.agentia.api.base.GdfRequest;

public class ContactSendRequest extends GdfRequest<ContactSendResponseData> {

    private Map<String, String> params;

    public ContactSendRequest(HashMap<String, String> params) {
        super("/wsapp_save_contact_form", ContactSendResponseData.class);
        // Stores the caller's map, not a copy, so later edits change what is sent.
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
