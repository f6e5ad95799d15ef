/*
 * Binds one payment category to a toggle callback, so invoking it toggles that category.
 */
package ro.galsato.agentia.ui.payments

internal class PaymentCategoryToggleAction4(
    private val onToggleCategory: (PaymentCategory) -> Unit,
    private val item: PaymentCategory
) : () -> Unit {
    override fun invoke() {
        onToggleCategory(item)
    }
}
