/*
 * No-op callback that takes a PlaceAlert and does nothing with it.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.PlaceAlert

internal object DashboardPreviewLambda6 : Function1<PlaceAlert, Unit> {
    override fun invoke(alert: PlaceAlert) {}
}
