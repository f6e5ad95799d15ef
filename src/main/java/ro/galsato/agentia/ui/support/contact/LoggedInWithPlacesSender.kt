/*
 * Six-argument callback that sends a logged-in user's message for a chosen consumption place
 * through the view model, attaching the files from the shared state.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.runtime.MutableState
import ro.galsato.agentia.utils.FileInfo

internal class LoggedInWithPlacesSender(
    private val viewModel: SendUsAMessageViewModel,
    private val filesState: MutableState<List<FileInfo>>
) : Function6<String, String, Long, String, String, String?, Unit> {
    override fun invoke(
        consumptionPlaceId: String,
        phone: String,
        countyId: Long,
        message: String,
        contractNumber: String,
        details: String?
    ) {
        // Files are taken from the state at invoke time, keeping only each entry's file.
        val files = filesState.value.map { it.file }
        viewModel.sendMessageLoggedIn(
            consumptionPlaceId,
            phone,
            countyId,
            message,
            contractNumber,
            details,
            files
        )
    }
}
