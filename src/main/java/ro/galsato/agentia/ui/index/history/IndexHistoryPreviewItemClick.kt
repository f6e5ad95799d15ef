/*
 * Ignores every history item click, since its body is empty.
 */
package ro.galsato.agentia.ui.index.history

private object IndexHistoryPreviewItemClick: (IndexHistoryItemViewModel) -> Unit {
    override fun invoke(item: IndexHistoryItemViewModel) {
    }
}
