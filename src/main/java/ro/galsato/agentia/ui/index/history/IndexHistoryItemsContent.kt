/*
 * Emits one lazy item per history entry, keyed through indexHistoryItemKey, passing each entry's
 * position, its view model and the shared click callback to IndexHistoryItemView.
 */
package ro.galsato.agentia.ui.index.history

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

fun LazyListScope.indexHistoryItemsContent(
    items: List<IndexHistoryItemViewModel>,
    onItemClick: (IndexHistoryItemViewModel) -> Unit
) {
    itemsIndexed(
        items = items,
        key = indexHistoryItemKey
    ) { index, item ->
        IndexHistoryItemView(
            index,
            item,
            onItemClick
        )
    }
}
