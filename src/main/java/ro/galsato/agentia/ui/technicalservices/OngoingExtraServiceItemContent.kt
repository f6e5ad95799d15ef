/*
 * Renders one ongoing extra-service row in a lazy list, binding the row's action callback to the
 * item it was built from.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.galsato.agentia.models.TechnicalServiceAction
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemView
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemViewModel

@Composable
internal fun LazyItemScope.OngoingExtraServiceItemContent(
    items: List<OngoingExtraServiceItemViewModel>,
    onExtraServiceActionClick: (item: OngoingExtraServiceItemViewModel, action: TechnicalServiceAction) -> Unit,
    index: Int,
) {
    // The captured item is what the click handler reports, so the action is tied to this row's
    // model rather than to a later lookup by index.
    val item = items[index]
    OngoingExtraServiceItemView(
        modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null),
        service = item,
        onActionClick = { action ->
            onExtraServiceActionClick(item, action)
        },
    )
}
