/*
 * Reports a place alerts load error as a failure on execute, wrapped in PlaceAlertsException
 * together with the place and client ids it was loading for.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.PlaceAlert
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure

internal class PlaceAlertsFailure(
    private val execute: DataFlow<List<PlaceAlert>>,
    private val placeId: String,
    private val clientId: String,
) {

    suspend operator fun invoke(e: Throwable) {

        execute.failure(
            PlaceAlertsException(
                placeId,
                clientId,
                e
            )
        )

    }
}
