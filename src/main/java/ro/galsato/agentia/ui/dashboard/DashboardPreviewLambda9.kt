/*
 * Error callback with an empty body; the Throwable is simply ignored.
 */
package ro.galsato.agentia.ui.dashboard

internal object DashboardPreviewLambda9 : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {}
}
