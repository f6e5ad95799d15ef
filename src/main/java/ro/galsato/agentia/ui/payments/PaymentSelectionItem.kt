package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Used as the content lambda of a lazy list, so each row's content comes from the item at its
 * index.
 */
@OptIn(ExperimentalFoundationApi::class)
class PaymentSelectionItem(
    private val items: List<Any>,
    private val allItems: List<Any>,
    private val onDownloadClick: (Any) -> Unit,
    private val onToggleCategory: (PaymentCategory) -> Unit,
    private val onContractPlacesClick: (String) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items; an element of any other type renders nothing.
        when (val item = items[index]) {
            is PlacePaymentCategory -> {
                PlacePaymentCategoryView(
                    modifier = with(scope) {
                        // animateItemPlacement is a LazyItemScope member, so it needs with(scope);
                        // it animates rows moving when categories are toggled and the list
                        // changes.
                        Modifier.animateItemPlacement().fillMaxWidth()
                    }.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    item = item,
                    isSingleSelected = allItems.filterIsInstance<PaymentCategory>().size != 1,
                    onSelect = PlaceCategoryToggle(onToggleCategory, item)
                )
            }
            is ContractAccountPaymentCategory -> {
                // Counts PaymentCategory entries across allItems, not only the visible items.
                ContractAccountPaymentCategoryView(
                    modifier = with(scope) {
                        Modifier.animateItemPlacement().fillMaxWidth()
                    }.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    item = item,
                    isSingleSelected = allItems.filterIsInstance<PaymentCategory>().size != 1,
                    onPlacesClick = ContractPlacesOpen(onContractPlacesClick, item),
                    onSelect = ContractAccountToggle(onToggleCategory, item)
                )
            }
            is OtherPlacesPaymentCategory -> OtherPlacesPaymentCategoryView(
                with(scope) { Modifier.animateItemPlacement() }
                    .padding(start = 20.dp, top = 42.dp, end = 20.dp)
            )
            is OtherInvoicesPaymentCategory -> {
                // Same layout as the other category rows so the rows line up.
                OtherInvoicesPaymentCategoryView(
                    modifier = with(scope) {
                        Modifier.animateItemPlacement().fillMaxWidth()
                    }.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    item = item,
                    isSingleSelected = allItems.filterIsInstance<PaymentCategory>().size != 1,
                    onSelect = OtherInvoicesToggle(onToggleCategory, item)
                )
            }
            is PaymentInvoiceViewModel -> {
                // Unlike category rows, invoices do not fill the width.
                PaymentInvoiceView(
                    modifier = with(scope) {
                        Modifier.animateItemPlacement()
                    }.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    item = item,
                    onDownloadClick = onDownloadClick
                )
            }
        }
    }
}
