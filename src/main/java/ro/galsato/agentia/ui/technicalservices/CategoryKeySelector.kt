/*
 * Gives each category row a lazy-list key equal to its id, so each id must be unique.
 */
package ro.galsato.agentia.ui.technicalservices

import ro.galsato.agentia.models.TechnicalServiceCategory

internal object CategoryKeySelector : Function2<Int, TechnicalServiceCategory, Any?> {
    /**
     * The index is ignored.
     */
    override operator fun invoke(`index`: Int, category: TechnicalServiceCategory): Any? = category.id
}
