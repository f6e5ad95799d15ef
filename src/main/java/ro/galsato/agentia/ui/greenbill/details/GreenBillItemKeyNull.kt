package ro.galsato.agentia.ui.greenbill.details

// Default content type selector: no type for any item
object GreenBillItemKeyNull : (Any?) -> Nothing? {
    /**
     * Always null, for any item including null.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
