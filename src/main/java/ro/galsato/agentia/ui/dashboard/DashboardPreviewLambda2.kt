/*
 * No-op callback that takes a list of invoice ids and ignores it.
 */
package ro.galsato.agentia.ui.dashboard

internal object DashboardPreviewLambda2 : Function1<List<String>, Unit> {
    override fun invoke(invoiceIds: List<String>) {}
}
