/*
 * Forwards a loaded list of place alerts, unchanged, as a success on the execute flow.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.PlaceAlert
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

internal class AlertsSuccess(private val execute: DataFlow<List<PlaceAlert>>) {

    suspend operator fun invoke(list: List<PlaceAlert>) {

        execute.success(list)

    }
}
