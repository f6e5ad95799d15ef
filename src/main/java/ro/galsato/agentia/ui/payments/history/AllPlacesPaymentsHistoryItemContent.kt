/*
 * Turns a flat list of payment categories into lazy-list rows, choosing a composable for each
 * item's subtype: a place header, a payment row, a fixed-height loading shimmer, an empty view, or
 * an error view with retry. Every row passes null fade specs to animateItem, so rows only animate
 * when they move to a new position.
 */
package ro.galsato.agentia.ui.payments.history

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.ui.views.GenericWidgetShimmer

@OptIn(ExperimentalFoundationApi::class)
internal fun LazyListScope.AllPlacesPaymentsHistoryItemContent(
	items: List<PaymentsCategory>,
	onTogglePlaceStateClick: (PaymentsPlaceViewModel) -> Unit,
	onRetryPaymentsClick: (PaymentsPlaceViewModel) -> Unit
) {
	items(items) { category ->
		when (category) {
			is PaymentsPlaceViewModel -> {
				PaymentsConsumptionPlaceView(
					modifier = Modifier
						.fillMaxWidth()
						.animateItem(fadeInSpec = null, fadeOutSpec = null)
						.padding(start = 16.dp, top = 12.dp, end = 16.dp),
					place = category,
					onModifyPlaceStateClick = remember(onTogglePlaceStateClick) {
						{ onTogglePlaceStateClick(it) }
					},
				)
			}
			is PaymentViewModel -> {
				PaymentsHistoryItemView(
					paymentItem = category.payment,
					modifier = Modifier
						.fillMaxWidth()
						.animateItem(fadeInSpec = null, fadeOutSpec = null)
						.padding(horizontal = 16.dp, vertical = 8.dp)
				)
			}
			is PaymentsLoadingItem -> {
				// The placeholder has a fixed height, so a loading place takes up a steady block
				// of space before its rows arrive.
				GenericWidgetShimmer(
					modifier = Modifier
						.padding(horizontal = 16.dp, vertical = 8.dp)
						.animateItem(fadeInSpec = null, fadeOutSpec = null)
						.fillMaxWidth()
						.height(208.dp),
				)
			}
			is PaymentsEmptyItem -> {
				InvoicesEmptyView(
					modifier = Modifier
						.fillMaxWidth()
						.animateItem(fadeInSpec = null, fadeOutSpec = null)
						.padding(horizontal = 16.dp, vertical = 8.dp),
				)
			}
			is PaymentsErrorItem -> {
				InvoicesErrorView(
					modifier = Modifier
						.fillMaxWidth()
						.animateItem(fadeInSpec = null, fadeOutSpec = null)
						.padding(horizontal = 16.dp, vertical = 8.dp),
					error = category.error,
					onRetryClick = remember(onRetryPaymentsClick, category) {
						{ onRetryPaymentsClick(category.place) }
					}
				)
			}
			else -> {}
		}
	}
}
