package ro.galsato.agentia.ui.index

import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure

/**
 * Publishes a divisions load error as a failure carrying the place and client ids.
 */
class PlaceDivisionsFailureHandler(
    private val flow: DataFlow<IndexDivisionsViewModel>,
    private val placeId: String,
    private val clientId: String
) {
    suspend operator fun invoke(e: Throwable) {
        flow.failure(IndexDivisionsException(placeId, clientId, e))
    }
}
