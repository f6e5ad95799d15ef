/*
 * No-op Boolean callback; the shown flag it gets is ignored.
 */
package ro.galsato.agentia.ui.dashboard

internal object DashboardPreviewLambda14 : Function1<Boolean, Unit> {
    override fun invoke(shown: Boolean) {}
}
