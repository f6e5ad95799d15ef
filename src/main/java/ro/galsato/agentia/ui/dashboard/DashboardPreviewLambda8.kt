/*
 * No-op error callback: takes a Throwable and drops it unhandled.
 */
package ro.galsato.agentia.ui.dashboard

internal object DashboardPreviewLambda8 : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {}
}
