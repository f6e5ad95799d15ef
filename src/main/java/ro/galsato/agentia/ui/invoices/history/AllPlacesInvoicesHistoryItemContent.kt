/*
 * Renders one row of an invoices history list from a shared list of categories, picking the
 * composable by the runtime type of the entry at the given index. Click callbacks given at
 * construction are passed down to the rows, wrapped in small function classes that remember keeps
 * across recompositions. Every row animates its placement through animateItem with both fades set
 * to null, so rows move when the list changes but do not fade in or out. Entries of any other type
 * render nothing.
 */
package ro.galsato.agentia.ui.invoices.history

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ro.galsato.agentia.ui.invoices.InvoiceView
import ro.galsato.agentia.ui.views.GenericWidgetShimmer

/**
 * Holds the whole list and the callbacks shared by every row. The index passed to invoke must fall
 * within items, or the list access throws.
 */
internal class AllPlacesInvoicesHistoryItemContent(
    private val items: List<InvoicesCategory>,
    private val onModifyPlaceStateClick: (InvoicesPlaceViewModel) -> Unit,
    private val onCompareClick: (InvoiceViewModel) -> Unit,
    private val onDownloadClick: (InvoiceViewModel) -> Unit,
    private val onPayClick: (String) -> Unit,
    private val onRetryInvoicesClick: (InvoicesPlaceViewModel) -> Unit
) {

    // Renders one row of the history list, chosen by the kind of item at the given index.
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The scope is needed for animateItem, which only exists on LazyItemScope.
        with(scope) {
            // The smart cast on the entry's subtype lets each branch hand the entry to a view that
            // expects that exact type. For example, an InvoicesErrorItem at index 3 renders
            // InvoicesErrorView with its error and a retry action.
            when (val category = items[index]) {
                is InvoicesPlaceViewModel -> InvoicesConsumptionPlaceView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItem(fadeInSpec = null, fadeOutSpec = null)
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp),
                    model = category,
                    onTogglePlaceStateClick = remember(onModifyPlaceStateClick) {
                        // Keyed only on the callback, so the same wrapper instance is reused for
                        // as long as onModifyPlaceStateClick stays equal, and the child receives
                        // an unchanged parameter across recompositions.
                        AllPlacesInvoicesHistoryModifyPlaceLambda(onModifyPlaceStateClick)
                    }
                )

                is InvoiceViewModel -> InvoiceView(
                    invoice = category,
                    onCompareClick = onCompareClick,
                    onDownloadClick = onDownloadClick,
                    onPayClick = remember(onPayClick) { AllPlacesInvoicesHistoryPayLambda(onPayClick) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItem(fadeInSpec = null, fadeOutSpec = null)
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                )

                is InvoicesLoadingItem -> GenericWidgetShimmer(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .animateItem(fadeInSpec = null, fadeOutSpec = null)
                        .fillMaxWidth()
                        .height(208.dp)
                )

                is InvoicesEmptyItem -> InvoicesEmptyView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItem(fadeInSpec = null, fadeOutSpec = null)
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                )

                is InvoicesErrorItem -> InvoicesErrorView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItem(fadeInSpec = null, fadeOutSpec = null)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    error = category.error,
                    onRetryClick = remember(onRetryInvoicesClick, category) {
                        // Also keyed on the category because the wrapper captures the entry. A
                        // different error item therefore gets a new wrapper that retries its own
                        // place rather than the place of an earlier entry.
                        AllPlacesInvoicesHistoryRetryLambda(onRetryInvoicesClick, category)
                    }
                )

                else -> {}
            }
        }
    }
}
