package ro.galsato.agentia.ui.more

// Default content type for the consumption places list: every item has none.
object ConsumptionPlacesDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
