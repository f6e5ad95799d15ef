/*
 * A click handler for a partner's edit action. It either passes the partner id to the edit
 * callback or sets a flag that shows a limitation dialog.
 */
package ro.galsato.agentia.ui.contracts.contractholder

import androidx.compose.runtime.MutableState
import ro.galsato.agentia.ui.contracts.ContractPartnerViewModel

internal class PartnerEditClickAction(
    private val contractPartner: ContractPartnerViewModel,
    private val onEditPartnerClick: (String) -> Unit,
    private val showLimitationDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // canModifyInfo is read when the click happens, not when the handler is built.
        if (contractPartner.canModifyInfo)
            onEditPartnerClick(contractPartner.partner.id)
        else
            showLimitationDialog.value = true
    }
}
