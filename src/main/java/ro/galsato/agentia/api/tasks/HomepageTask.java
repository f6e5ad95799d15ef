/*
 * Builds the homepage request from the current account selection in GlobalDataManager and passes
 * four flags as the strings true or false. The selection is read only once, when the task is
 * built.
 */
package ro.galsato.agentia.api.tasks;

import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.homepage.HomepageRequest;
import ro.galsato.agentia.api.requests.homepage.HomepageResponseData;
import ro.galsato.agentia.data.GlobalDataManager;
import ro.galsato.agentia.models.AccountSelection;

public class HomepageTask extends GdfApiTask<HomepageResponseData> {

    public static final String TASK_HOMEPAGE = "TASK_HOMEPAGE";

    public static final String TRUE = "true";
    public static final String FALSE = "false";

    public HomepageTask() {
        super(TASK_HOMEPAGE);
        String sendInvoice;
        String showInvoiceStatus;
        String reloadIndexPartial;
        String isValidAccount;
        AccountSelection selection = GlobalDataManager.getInstance().getAccountSelection();

        // With a selection, the account counts as valid and invoice status is shown, and invoices
        // are sent unless the partner type is exactly noncasnic. Without a selection, all three
        // flags are false.
        if (selection != null) {
            isValidAccount = TRUE;
            sendInvoice = !GlobalDataManager.getInstance().getAccountSelection().getPartner().getType().equals("noncasnic") ? TRUE : FALSE;
            showInvoiceStatus = TRUE;
        } else {
            isValidAccount = FALSE;
            sendInvoice = FALSE;
            showInvoiceStatus = FALSE;
        }

        // Set to true whether or not there is a selection.
        reloadIndexPartial = TRUE;

        setRequest(new HomepageRequest(sendInvoice, showInvoiceStatus, isValidAccount, reloadIndexPartial));
    }
}
