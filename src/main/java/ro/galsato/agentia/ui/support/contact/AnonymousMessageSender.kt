/*
 * Forwards an anonymous contact-form submission, as an eleven-argument function, to the view
 * model, adding the files from the shared file state.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.runtime.MutableState
import ro.galsato.agentia.utils.FileInfo

internal class AnonymousMessageSender(
    private val viewModel: SendUsAMessageViewModel,
    private val filesState: MutableState<List<FileInfo>>
) : Function11<String, String, String, Long, String, Long, String, Long, String, String, String?, Unit> {
    override fun invoke(
        name: String,
        phone: String,
        email: String,
        countyId: Long,
        city: String,
        cityId: Long,
        clientCode: String,
        etcCode: Long,
        message: String,
        contractNumber: String,
        details: String?
    ) {
        // Arguments go through positionally in received order; the file list is mapped from the
        // state at invoke time, so it reflects the latest additions and removals.
        viewModel.sendMessageAnonymous(
            name,
            phone,
            email,
            countyId,
            city,
            cityId,
            clientCode,
            etcCode,
            message,
            contractNumber,
            details,
            filesState.value.map { it.file }
        )
    }
}
