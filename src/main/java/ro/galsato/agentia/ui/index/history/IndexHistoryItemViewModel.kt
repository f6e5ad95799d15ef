/*
 * Wraps an IndexHistoryItem for display, exposing its readings and two date strings formatted once
 * at construction.
 */
package ro.galsato.agentia.ui.index.history

import ro.galsato.agentia.models.IndexHistoryItem

data class IndexHistoryItemViewModel(private val indexHistoryItem: IndexHistoryItem) {

    val date = indexHistoryItem.date
    val formattedDate = dateFormatter.format(date)
    val formattedDetailsDate = detailsDateFormatter.format(date)

    val index = indexHistoryItem.index
    /**
     * Taken from the wrapped item's hashCode once, at construction.
     */
    val key = indexHistoryItem.hashCode()
    val inductiveReactiveIndex = indexHistoryItem.inductiveReactiveIndex
    val capacitiveReactiveIndex = indexHistoryItem.capacitiveReactiveIndex
    val readingType = indexHistoryItem.readingType
}
