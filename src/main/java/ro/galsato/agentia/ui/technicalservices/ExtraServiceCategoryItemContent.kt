package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.galsato.agentia.models.TechnicalServiceCategory
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.ui.technicalservices.extra.categories.ExtraServicesCategoryItemView

/**
 * Item content for category rows. The divider test uses categories while the row data comes from
 * items, so both lists must have the same length for the last row to lose its divider.
 */
@OptIn(ExperimentalFoundationApi::class)
class ExtraServiceCategoryItemContent(
    private val items: List<TechnicalServiceCategory>,
    private val categories: List<TechnicalServiceCategory>,
    private val analyticsService: AnalyticsService,
    private val onExtraServiceCategoryClick: (categoryId: String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be valid for items.
        val category = items[index]
        with(scope) {
            ExtraServicesCategoryItemView(
                modifier = Modifier.animateItemPlacement(),
                showDivider = index != categories.lastIndex,
                category = category,
                onClick = { id ->
                    analyticsService.sendEvent("extra_services_category_tap") {
                        // The id is logged as received, with no "generic" fallback, unlike the
                        // list content builder.
                        put("category_id", id)
                    }
                    onExtraServiceCategoryClick(id)
                }
            )
        }
    }
}
