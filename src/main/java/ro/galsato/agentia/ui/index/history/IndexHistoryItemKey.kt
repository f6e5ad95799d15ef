/*
 * Keys lazy rows by view-model key, otherwise by list index.
 */
package ro.galsato.agentia.ui.index.history

internal val indexHistoryItemKey = { index: Int, item: Any ->
    when (item) {
        is IndexHistoryItemViewModel -> item.key
        else -> index.hashCode()
    }
}
