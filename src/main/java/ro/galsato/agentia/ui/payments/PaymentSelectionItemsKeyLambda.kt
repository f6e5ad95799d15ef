/*
 * Maps a list index to the key the given function computes for that item.
 */
package ro.galsato.agentia.ui.payments

class PaymentSelectionItemsKeyLambda(
    private val key:(Any) -> Any,
    private val items:List<Any>
): (Int) -> Any
{
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
