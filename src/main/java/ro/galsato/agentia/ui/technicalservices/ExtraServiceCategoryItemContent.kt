/*
 * Renders one extra-service category row inside a lazy list and records an analytics tap before
 * forwarding the clicked id to the caller.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.galsato.agentia.models.TechnicalServiceCategory
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.ui.technicalservices.extra.categories.ExtraServicesCategoryItemView

@Composable
internal fun LazyItemScope.ExtraServiceCategoryItemContent(
    items: List<TechnicalServiceCategory>,
    categories: List<TechnicalServiceCategory>,
    analyticsService: AnalyticsService,
    onExtraServiceCategoryClick: (categoryId: String) -> Unit,
    index: Int,
) {
    // Reading items[index] throws if index is past the end of items.
    val category = items[index]
    // The divider check uses categories rather than items, so with four categories only index 3
    // hides it; null fade specs leave placement as the only animation.
    ExtraServicesCategoryItemView(
        modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null),
        showDivider = index != categories.lastIndex,
        category = category,
        onCategoryClick = { id ->
            analyticsService.sendEvent("extra_services_category_tap") {
                // The id is logged as received, with no "generic" fallback.
                value("category_id", id)
            }
            onExtraServiceCategoryClick(id)
        }
    )
}
