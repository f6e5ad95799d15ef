/*
 * Empty no-argument callback; calling it changes no state at all.
 */
package ro.galsato.agentia.ui.dashboard

internal object DashboardPreviewLambda3 : Function0<Unit> {
    override fun invoke() {}
}
