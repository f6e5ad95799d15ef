package ro.galsato.agentia.ui.invoices.averageconsumption

/**
 * Maps an item index to the key given for that item
 * **/
private class AverageConsumptionKeyLambda(
    private val items: List<Any>,
    private val key: (index: Int, item: Any) -> Any
) : Function1<Int, Any> {
    /**
     * Throws IndexOutOfBoundsException if index is outside items; the key function sees both index
     * and item.
     */
    override fun invoke(index: Int) = key.invoke(index, items[index])
}
