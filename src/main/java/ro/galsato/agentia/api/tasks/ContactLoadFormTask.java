/*
 * Task tagged TASK_CONTACT whose request, a ContactRequest with no arguments, is fixed when the
 * task is built.
 */
package ro.galsato.agentia.api.tasks;

import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.contact.ContactRequest;
import ro.galsato.agentia.api.requests.contact.ContactResponseData;

public class ContactLoadFormTask extends GdfApiTask<ContactResponseData> {

    public static final String TASK_CONTACT = "TASK_CONTACT";

    public ContactLoadFormTask() {
        super(TASK_CONTACT);
        setRequest(new ContactRequest());
    }
}
