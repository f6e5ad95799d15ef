/*
 * Turns a selector over index and category into a lazy-list key function reading items[index].
 */
package ro.galsato.agentia.ui.technicalservices

import ro.galsato.agentia.models.TechnicalServiceCategory

class IndexedCategoryKey(
    private val selector: (Int, TechnicalServiceCategory) -> Any,
    private val items: List<TechnicalServiceCategory>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(index, items[index])
}
