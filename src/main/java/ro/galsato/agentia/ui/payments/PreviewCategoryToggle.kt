/*
 * A callback that ignores its PaymentCategory argument and returns Unit.
 */
package ro.galsato.agentia.ui.payments

internal object PreviewCategoryToggle : (PaymentCategory) -> Unit {
    override fun invoke(it: PaymentCategory) = Unit
}
