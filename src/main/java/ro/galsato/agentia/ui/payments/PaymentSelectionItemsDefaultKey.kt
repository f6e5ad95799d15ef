/*
 * Key function that returns null for every item, so no key is given.
 */
package ro.galsato.agentia.ui.payments

object PaymentSelectionItemsDefaultKey : (Any) -> Nothing?
{
    override fun invoke(item: Any): Nothing? {
        return null
    }
}
