/*
 * Passes GdfRequest the contact form path and ContactResponseData as the reply type.
 */
package ro.galsato.agentia.api.requests.contact;

import ro.galsato.agentia.api.base.GdfRequest;

public class ContactRequest extends GdfRequest<ContactResponseData> {

    public ContactRequest() {
        super("/wsapp_get_contact_form", ContactResponseData.class);
    }

}
