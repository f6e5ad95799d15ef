package ro.galsato.agentia.ui.invoices.averageconsumption

/**
 * Content type of each item; none is set
 * **/
private class AverageConsumptionItemContentTypeLambda(private val items: List<Any>) :
    Function1<Int, Any?> {
    /**
     * Reading items[index] keeps the bounds check, so a bad index still throws even though null is
     * returned.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
