package ro.galsato.agentia.ui.invoices.history

/** Default content type for lazy list items: every item maps to null. */
object DefaultItemKey : (Any?) -> Any? {
    /**
     * A null result groups every item under one shared content type.
     */
    override fun invoke(item: Any?): Any? = null
}
