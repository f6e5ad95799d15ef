/*
 * A private no-argument callback that does nothing when it is invoked.
 */
package ro.galsato.agentia.ui.invoices

private object DivisionsWidgetPreviewAction2 : () -> Unit {
    override fun invoke() = Unit
}
