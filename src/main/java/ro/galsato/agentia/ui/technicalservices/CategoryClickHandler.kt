/*
 * Adapts a category click into a callback that takes a String: it logs an analytics event named
 * after the category's title, then reports the category's id.
 */
package ro.galsato.agentia.ui.technicalservices

import ro.galsato.agentia.models.TechnicalServiceCategory
import ro.galsato.agentia.services.AnalyticsService

internal class CategoryClickHandler(
    private val analyticsService: AnalyticsService,
    private val onExtraServiceCategoryClick: (categoryId: String) -> Unit,
    private val category: TechnicalServiceCategory,
) : Function1<String, Unit> {
    /**
     * The String argument is ignored, so the id always comes from the category given to the
     * constructor, and the event is logged before the callback runs.
     */
    override operator fun invoke(it: String) {
      analyticsService.logEvent("click_extra_services_category") { value("name", category.title) }
      onExtraServiceCategoryClick(category.id)
    }
}
