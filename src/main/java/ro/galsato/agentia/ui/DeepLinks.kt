/*
 * Holds the pending deep link in a state flow, and collectors receive only non-null values.
 */
package ro.galsato.agentia.ui

import android.net.Uri

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

data class DeepLinks(
    private val deepLinksFlow: MutableStateFlow<Uri?>,
) {
    val flow: Flow<Uri> = deepLinksFlow.filterNotNull()

    suspend fun sendDeepLink(deepLink: Uri) = deepLinksFlow.emit(deepLink)

    /**
     * Setting the value back to null stops new collectors from replaying a link that was already
     * handled.
     */
    suspend fun markDeepLinkHandled() = deepLinksFlow.emit(null)
}
