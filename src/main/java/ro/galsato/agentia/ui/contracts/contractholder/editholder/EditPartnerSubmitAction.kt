/*
 * Binds a client id to EditPartnerViewModel.editPartner, so a form can submit its five field
 * values as one call.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder

private class EditPartnerSubmitAction(
    private val viewModel: EditPartnerViewModel,
    private val clientId: String?
) : (String, String?, String, String?, String) -> Unit {
    override fun invoke(
        newName: String,
        newEmail: String?,
        newMobile: String,
        newSecondaryMobile: String?,
        agree: String
    ) {
        viewModel.editPartner(
            clientId,
            newName,
            newEmail,
            newMobile,
            newSecondaryMobile,
            agree,
            null
        )
    }
}
