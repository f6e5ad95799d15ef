package ro.galsato.agentia.ui.technicalservices

import ro.galsato.agentia.models.TechnicalServiceCategory

/**
 * Content type factory for category rows; it always returns null, so every category row shares one
 * type.
 */
class CategoryContentType(
    private val items: List<TechnicalServiceCategory>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // All categories share one content type; the lookup still checks the index.
        items[index]
        return null
    }
}
