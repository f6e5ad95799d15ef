package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.galsato.agentia.models.TechnicalServiceAction
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemViewModel
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemView

/**
 * Reusable item content for ongoing extra services; index must be within items' bounds.
 */
@OptIn(ExperimentalFoundationApi::class)
class OngoingExtraServiceItemContent(
    private val items: List<OngoingExtraServiceItemViewModel>,
    private val onExtraServiceActionClick: (item: OngoingExtraServiceItemViewModel, action: TechnicalServiceAction) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The item is captured here so the action callback reports the row that was clicked, not
        // an index read later.
        val item = items[index]
        with(scope) {
            OngoingExtraServiceItemView(
                modifier = Modifier.animateItemPlacement(),
                item = item,
                onActionClick = { action ->
                    onExtraServiceActionClick(item, action)
                },
            )
        }
    }
}
