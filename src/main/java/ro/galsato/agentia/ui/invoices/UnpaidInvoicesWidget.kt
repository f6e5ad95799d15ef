/*
 * Shows the unpaid invoices from a balance DataState. While loading or uninitialized, it shows two
 * shimmer placeholders. On success with at least one invoice, it shows a heading, an optional row
 * for a contract account shared by several places, and then either one full-width InvoiceView or a
 * horizontal row of fixed-width cards. The click callbacks pass straight through to InvoiceView
 * and the shared-account row, and no state is kept here. Any other DataState renders nothing.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ro.galsato.agentia.R
import ro.galsato.agentia.models.InvoiceDivision
import ro.galsato.agentia.ui.invoices.history.InvoiceViewModel
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.ConsumptionPlaceIcon
import ro.galsato.agentia.ui.views.parseHexToColor
import ro.galsato.agentia.ui.views.GenericWidgetShimmer
import ro.galsato.agentia.ui.views.UnderlinedText
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized

@Composable
fun UnpaidInvoicesWidget(
    balanceState: DataState<BalanceViewModel>,
    commonContractAccountInfo: UnpaidInvoicesCommonContractAccountInfo?,
    onCompareClick: (InvoiceViewModel) -> Unit,
    onDownloadClick: (InvoiceViewModel) -> Unit,
    onPayInvoiceClick: (String, InvoiceDivision) -> Unit,
    onCommonContractAccountClick: (UnpaidInvoicesCommonContractAccountInfo) -> Unit
) {
    // Loading and uninitialized are handled the same way, so placeholders appear before the first
    // result arrives.
    if (balanceState.isLoading || balanceState.isUninitialized) {
        LazyRow(contentPadding = PaddingValues(horizontal = 8.dp)) {
            // The list values are never read; they only set the number of placeholders to two.
            items(listOf(1, 2)) {
                GenericWidgetShimmer(Modifier.padding(horizontal = 8.dp, vertical = 24.dp).size(width = 280.dp, height = 208.dp))
            }
        }
    } else if (balanceState.isSuccess) {
        // Reading success is only reached after isSuccess has been checked.
        val unpaidInvoices = balanceState.success.unpaidInvoices
        // An empty list renders nothing at all, not even the heading.
        if (unpaidInvoices.isNotEmpty()) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {

                Text(
                    modifier = Modifier.padding(start = 24.dp, top = 30.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                    text = stringResource(id = R.string.invoices_due)
                )

                // The captured parameter is used instead of it; both refer to the same non-null
                // value inside let.
                commonContractAccountInfo?.let {
                    ContractAccountCommonPlacesView(
                        modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 12.dp, end = 24.dp),
                        info = commonContractAccountInfo,
                        onClick = { onCommonContractAccountClick(commonContractAccountInfo) }
                    )
                }

                // One invoice gets the full width. Two or more become 300dp cards. The 8dp content
                // padding plus each card's 8dp padding gives a 16dp gap at the outer edges and
                // between cards, matching the 16dp single-card inset.
                if (unpaidInvoices.size == 1) {

                    InvoiceView(
                        modifier = Modifier.fillMaxSize().padding(start = 16.dp, top = 12.dp, end = 16.dp),
                        invoice = unpaidInvoices.first(),
                        onCompareClick = onCompareClick,
                        onDownloadClick = onDownloadClick,
                        onPayClick = onPayInvoiceClick
                    )

                } else {

                    LazyRow(
                        modifier = Modifier.padding(top = 12.dp).fillMaxWidth(),
                        contentPadding = PaddingValues(horizontal = 8.dp)
                    ) {
                        // All three callbacks go unchanged to every card, so the invoice passed
                        // back identifies which card was tapped.
                        items(unpaidInvoices) {
                            InvoiceView(
                                modifier = Modifier.width(300.dp).padding(horizontal = 8.dp),
                                invoice = it,
                                onCompareClick = onCompareClick,
                                onDownloadClick = onDownloadClick,
                                onPayClick = onPayInvoiceClick
                            )
                        }
                    }

                }
            }
        }
    }
}

/**
 * Draws one clickable row for the shared contract account: a colored place icon, the place's name,
 * and an underlined count of the other places on the same account.
 */
@Composable
private fun ContractAccountCommonPlacesView(
    modifier: Modifier = Modifier,
    info: UnpaidInvoicesCommonContractAccountInfo,
    onClick: () -> Unit
) {
    // The row is at least 48dp tall, and the whole row is the click target, not just the text.
    Row(
        modifier = modifier.defaultMinSize(minHeight = 48.dp).clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        // The icon color comes from a hex string on the info and is parsed with parseHexToColor.
        ConsumptionPlaceIcon(
            modifier = Modifier.align(Alignment.CenterVertically),
            iconSize = 32.dp,
            avatarSize = 20.dp,
            color = info.color.parseHexToColor(),
            avatar = info.avatar
        )

        Column(
            modifier = Modifier.fillMaxSize().align(Alignment.CenterVertically).padding(start = 12.dp, end = 8.dp),
            verticalArrangement = Arrangement.Center
        ) {

            // An empty alias falls back to the place's formatted address. The text is kept to one
            // ellipsized line.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = info.place.alias.ifEmpty { info.place.address.formattedAddress },
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

            // The count is places.size minus one, used both to pick the plural form and as the
            // format argument. For example, 3 places picks the form for 2 and shows 2.
            UnderlinedText(
                modifier = Modifier.fillMaxWidth(),
                text = pluralStringResource(
                    id = R.plurals.invoices_unpaid_contract_account_number_places,
                    count = info.places.size - 1,
                    info.places.size - 1
                ),
                color = colorResource(id = R.color.text_primary),
                highlightColor = colorResource(id = R.color.text_highlighted),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}
