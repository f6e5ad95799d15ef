/*
 * Holds the last contact form response in memory until it is cleared.
 */
package ro.galsato.agentia.bl;

import ro.galsato.agentia.api.requests.contact.ContactResponseData;

/**
 * Contact form data management class
 */
public class ContactFormManager {

    private ContactResponseData contactResponseData;

    /* * GETTERS & SETTERS * */

    public ContactResponseData getContactResponseData() {
        return contactResponseData;
    }

    public void setContactResponseData(ContactResponseData contactResponseData) {
        this.contactResponseData = contactResponseData;
    }

    /* * PUBLIC METHODS * */

    public boolean hasData() {
        // True once any response has been set, including after setting a response with empty
        // content.
        return contactResponseData != null;
    }

    /**
     * Resets so hasData reports false and callers fetch the response again.
     */
    public void clear() {
        contactResponseData = null;
    }

    @Override
    public String toString() {
        return "ContactFormManager{" +
                "contactResponseData=" + contactResponseData +
                '}';
    }
}
