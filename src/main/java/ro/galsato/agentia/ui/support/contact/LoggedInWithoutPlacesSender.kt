/*
 * Nine-argument callback for logged-in users without consumption places: it passes county, city
 * and client details to the view model's matching send call along with the attached files.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.runtime.MutableState
import ro.galsato.agentia.utils.FileInfo

internal class LoggedInWithoutPlacesSender(
    private val viewModel: SendUsAMessageViewModel,
    private val filesState: MutableState<List<FileInfo>>
) : Function9<Long, String, Long, String, String, Long, String, String, String?, Unit> {
    override fun invoke(
        county: Long,
        city: String,
        cityId: Long,
        clientCode: String,
        phone: String,
        etcCode: Long,
        message: String,
        contractNumber: String,
        details: String?
    ) {
        val files = filesState.value.map { it.file }
        // Parameters go through in received order, so the caller's argument order must match this
        // call's.
        viewModel.sendMessageLoggedInWithoutPlaces(
            county,
            city,
            cityId,
            clientCode,
            phone,
            etcCode,
            message,
            contractNumber,
            details,
            files
        )
    }
}
