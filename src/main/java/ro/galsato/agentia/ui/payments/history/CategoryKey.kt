/*
 * Maps each payments category to the value of its key.
 */
package ro.galsato.agentia.ui.payments.history

private object CategoryKey : (PaymentsCategory) -> Any {
    override fun invoke(category: PaymentsCategory): Any = category.key
}
