package ro.galsato.agentia.ui.index

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector
import ro.galsato.agentia.ui.DeepLinks
import ro.galsato.agentia.ui.isIndexDeeplink
import ro.galsato.agentia.ui.isInternalIndexDeeplink

// Hands index deep links to the view model and marks them as consumed; other links are ignored.
internal class IndexDeepLinkCollector(
	private val viewModel: IndexViewModel,
	private val deepLinks: DeepLinks
) : FlowCollector<Uri> {
	/**
	 * Only links that pass one of the two index checks are handled; anything else returns without
	 * marking, so other collectors can still act on it.
	 */
	override suspend fun emit(value: Uri) {
		if (!value.isIndexDeeplink() && !value.isInternalIndexDeeplink()) {
			return
		}
		viewModel.handleDeepLink(value)
		// Marked only after the view model has been handed the link.
		deepLinks.markDeepLinkHandled()
	}
}
