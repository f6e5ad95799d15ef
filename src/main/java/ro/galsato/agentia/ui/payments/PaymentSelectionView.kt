/*
 * Builds an invoice payment selection screen in Jetpack Compose. It has a lazy list of mixed rows
 * (category headers, a label row and invoice cards) with a bottom actions bar for full and partial
 * payment laid over it, plus a separate top bar that offers select all and deselect all.
 * PaymentSelectionView passes each list element to PaymentSelectionViewItem, which picks the row
 * composable from the element's runtime type. Selection is held in the selected flag of each
 * PaymentInvoiceViewModel: header checkboxes and invoice cards write that flag directly, while the
 * caller supplies the list of selected invoices that drives the actions bar. Expanding or
 * collapsing, opening a contract's places, downloading, paying and partial paying are all reported
 * upward through callbacks, and the items list itself is never changed here.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.appDecimalFormat
import ro.galsato.agentia.models.Invoice
import ro.galsato.agentia.models.InvoiceDivision
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BaseButton
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.ConsumptionPlaceIcon
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.UnderlinedText
import ro.galsato.agentia.ui.views.parseHexToColor

/**
 * Root composable of the screen. items is a heterogeneous list, and each element's runtime type
 * chooses its row. selectedInvoices is read only by the actions bar, so the caller must keep it in
 * step with the selected flags that headers and cards change; nothing here derives it from items.
 */
@Composable
fun PaymentSelectionView(
    items: List<Any>,
    selectedInvoices: List<PaymentInvoiceViewModel>,
    onDownloadClick: (Invoice) -> Unit,
    onPayClick: () -> Unit,
    onPartialPayClick: () -> Unit,
    onToggleCategory: (PaymentCategory) -> Unit,
    onContractPlacesClick: (String) -> Unit,
) {
    // The Box stacks the actions bar over the list. The list fills the whole screen and the bar is
    // aligned to the bottom edge on top of it.
    Box(modifier = Modifier.fillMaxSize()) {
        // Bottom padding keeps the last rows visible above the actions bar.
        LazyColumn(modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 164.dp)
        ) {
            // Every row also receives the whole list, because category headers count the
            // PaymentCategory elements in it to decide whether they can expand.
            items(items) { item ->
                PaymentSelectionViewItem(
                    item = item,
                    allItems = items,
                    onDownloadClick = onDownloadClick,
                    onToggleCategory = onToggleCategory,
                    onContractPlacesClick = onContractPlacesClick
                )
            }
        }

        // The actions bar is declared after the LazyColumn, so it is drawn above the list rows.
        PaymentSelectionActions(
            modifier = Modifier.align(Alignment.BottomCenter),
            onPayClick = onPayClick,
            onPartialPayClick = onPartialPayClick,
            selectedInvoices = selectedInvoices
        )
    }
}

/**
 * One row of the payment selection list: its content comes from the item's type.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyItemScope.PaymentSelectionViewItem(
    item: Any,
    allItems: List<Any>,
    onDownloadClick: (Invoice) -> Unit,
    onToggleCategory: (PaymentCategory) -> Unit,
    onContractPlacesClick: (String) -> Unit
) {
    // An element of any other type renders nothing.
    when (item) {
        is PlacePaymentCategory -> {
            // expandable is true unless the list holds exactly one PaymentCategory. For example,
            // two headers give 2 != 1, so both show a chevron and can be toggled. A lone header
            // hides its chevron and ignores taps on the row. The count is recomputed each time a
            // row is composed.
            PlacePaymentCategoryView(
                // animateItem is a LazyItemScope member; it animates rows moving when
                // categories are toggled and the list changes.
                modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null).fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                category = item,
                expandable = allItems.filterIsInstance<PaymentCategory>().size != 1,
                onToggleCategory = PaymentCategoryToggleAction(onToggleCategory, item)
            )
        }
        is ContractAccountPaymentCategory -> {
            // Both actions are built from a callback and this item, and they are passed where the
            // header expects a no-argument () -> Unit. This lets the header call them without
            // knowing which category it shows.
            ContractAccountPaymentCategoryView(
                modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null).fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                category = item,
                expandable = allItems.filterIsInstance<PaymentCategory>().size != 1,
                onSeePlacesClick = ContractPlacesClickAction(onContractPlacesClick, item),
                onToggleCategory = PaymentCategoryToggleAction(onToggleCategory, item)
            )
        }
        is OtherPlacesPaymentCategory -> OtherPlacesPaymentCategoryView(
            Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null)
                .padding(start = 20.dp, top = 42.dp, end = 20.dp)
        )
        is OtherInvoicesPaymentCategory -> {
            // The other-invoices header follows the same padding and the same single-category rule
            // for expandable as the two headers above.
            OtherInvoicesPaymentCategoryView(
                modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null).fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                category = item,
                expandable = allItems.filterIsInstance<PaymentCategory>().size != 1,
                onToggleCategory = PaymentCategoryToggleAction(onToggleCategory, item)
            )
        }
        is PaymentInvoiceViewModel -> {
            // The card receives the download callback unchanged. Its own selection toggling
            // happens inside PaymentInvoiceView, with no callback to this level.
            PaymentInvoiceView(
                modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null)
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                invoice = item,
                onDownloadClick = onDownloadClick
            )
        }
    }
}

// Draws one payment category as a header row with its icon, title, client code
// and a checkbox that toggles the selection of all of its invoices.
@Composable
private fun PlacePaymentCategoryView(
    modifier: Modifier = Modifier,
    category: PlacePaymentCategory,
    expandable: Boolean,
    onToggleCategory: () -> Unit
) {
    // The outer Column holds only the header row. The category's invoices appear as separate list
    // elements, not as children here.
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The whole header row, at least 48dp tall, toggles expansion. The click is enabled only
        // when expandable, so a lone category ignores taps on it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp)
                .clickable(enabled = expandable, onClick = onToggleCategory),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The chevron points up while the category is expanded and down while it is collapsed.
            // It is omitted entirely when the category cannot expand.
            if (expandable) {
                Image(
                    painter = painterResource(if (category.expanded) R.drawable.chevron_up else R.drawable.chevron_down),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
            // The start padding drops from 12dp to 2dp when no chevron precedes the icon. This
            // keeps the icon near the row's start. The category color is a hex string converted
            // with parseHexToColor.
            ConsumptionPlaceIcon(
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = if (expandable) 12.dp else 2.dp),
                iconSize = 32.dp,
                avatarSize = 20.dp,
                color = category.color.parseHexToColor(),
                avatar = category.avatar
            )
            // weight(1f) gives the text column all the width left after the icon and checkbox.
            // This keeps the checkbox pinned to the end of the row even with long titles.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(start = 12.dp, end = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Long titles wrap to at most two lines and then end with an ellipsis.
                Text(
                    text = category.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The client id is formatted into the payment_client_code string resource.
                Text(
                    text = stringResource(R.string.payment_client_code, category.clientId),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 2.dp),
                    color = colorResource(R.color.text_primary),
                    fontSize = 12.sp
                )
            }
            // Tri-state checkbox. Example: with 3 invoices and 1 selected, all is false and none
            // is false, so the indeterminate icon shows. With no invoices, all {} is true, so the
            // checkbox shows as on.
            val allSelected = category.invoices.all { it.selected }
            val checkboxIcon = when {
                allSelected -> R.drawable.checkbox_on
                category.invoices.none { it.selected } -> R.drawable.checkbox_off
                else -> R.drawable.checkbox_indeterminate
            }
            // The click reads the selected flags again instead of reusing allSelected. It then
            // writes each invoice's flag directly, and the icon is derived from those flags the
            // next time this runs.
            IconButton(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .align(Alignment.CenterVertically),
                onClick = {
                    // toggle all selections
                    if (category.invoices.all { it.selected }) {
                        // When every invoice is already selected, the click clears them all and
                        // leaves the expansion state unchanged.
                        category.invoices.forEach { it.selected = false }
                    } else {
                        category.invoices.forEach { it.selected = true }
                        // auto-expand
                        if (!category.expanded) {
                            // The toggle is called only when the category is collapsed, because
                            // calling it on an expanded category would collapse it. Selecting
                            // therefore always ends with the invoices visible.
                            onToggleCategory()
                        }
                    }
                },
                content = {
                    Image(
                        painter = painterResource(checkboxIcon),
                        contentDescription = null
                    )
                }
            )
        }
    }
}

// Header row of a contract account category: expand chevron, place icon,
// place summary and a tri-state checkbox that selects all of its invoices.
@Composable
private fun ContractAccountPaymentCategoryView(
    modifier: Modifier = Modifier,
    category: ContractAccountPaymentCategory,
    expandable: Boolean,
    onSeePlacesClick: () -> Unit,
    onToggleCategory: () -> Unit,
) {
    // Same header layout as the place category, except that its text column opens the contract's
    // places instead of toggling.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tapping the row outside the text column toggles expansion, but only when expandable.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp)
                .clickable(enabled = expandable) { onToggleCategory() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Chevron direction follows category.expanded, as in the other headers.
            if(expandable) {
                Image(
                    painter = painterResource(
                        if (category.expanded) R.drawable.chevron_up else R.drawable.chevron_down
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .align(CenterVertically)
                )
            }
            // The icon uses the same padding rule as the other headers: 12dp after a chevron, 2dp
            // without one.
            ConsumptionPlaceIcon(
                modifier = Modifier
                    .align(CenterVertically)
                    .padding(start = if (expandable) 12.dp else 2.dp),
                iconSize = 32.dp,
                avatarSize = 20.dp,
                color = category.color.parseHexToColor(),
                avatar = category.avatar
            )

            // This column has its own clickable, so taps on the text go to onSeePlacesClick rather
            // than to the row's toggle. fillMaxHeight stretches that tap area over the row's
            // height.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .align(CenterVertically)
                    .padding(start = 12.dp, end = 8.dp)
                    .clickable { onSeePlacesClick() },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The first place's alias is shown, and its formatted address is used when the
                // alias is an empty string.
                Text(
                    text = category.firstPlace.alias.ifEmpty { category.firstPlace.address.formattedAddress },
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 14.sp,
                    color = colorResource(R.color.text_primary),
                    fontWeight = FontWeight.Bold
                )
                // The count excludes the place already named above, so 3 places give 2. The same
                // value is passed as both the plural quantity and the format argument.
                UnderlinedText(
                    pluralStringResource(
                        ro.galsato.agentia.R.plurals.invoices_unpaid_contract_account_number_places,
                        category.places.size - 1,
                        category.places.size - 1
                    ),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = colorResource(id = R.color.text_primary),
                    highlightColor = colorResource(id = R.color.text_highlighted),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The client code line sits 4dp below the places line, slightly more than the 2dp
                // used in the place header.
                Text(
                    text = stringResource(ro.galsato.agentia.R.string.payment_client_code, category.clientId),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    fontSize = 12.sp,
                    color = colorResource(R.color.text_primary),
                )
            }

            // Same tri-state rule written with let: on when all are selected, off when none are,
            // and indeterminate otherwise.
            val checkboxImage = category.invoices.all { it.selected }.let { allSelected ->
                if (allSelected) {
                    R.drawable.checkbox_on
                } else category.invoices.none { it.selected }.let { noneSelected ->
                    if (noneSelected) {
                        R.drawable.checkbox_off
                    } else {
                        R.drawable.checkbox_indeterminate
                    }
                }
            }

            // Same select-all and deselect-all rule as the other headers, computed again at click
            // time from the current flags.
            IconButton(
                onClick = {
                    val allSelected = category.invoices.all { it.selected }
                    if (allSelected) {
                        category.invoices.forEach { it.selected = false }
                    } else {
                        category.invoices.forEach { it.selected = true }
                        // Auto-expands only a collapsed category, so that selecting never hides
                        // the invoices.
                        if (!category.expanded) {
                            onToggleCategory()
                        }
                    }
                },
                modifier = Modifier
                    .padding(end = 4.dp)
                    .align(CenterVertically)
            ) {
                // The image shows the icon chosen above, and no content description is given.
                Image(
                    painter = painterResource(checkboxImage),
                    contentDescription = null
                )
            }
        }
    }
}

// Draws one expandable group of other invoices, with its toggle and checkbox.
@Composable
private fun OtherInvoicesPaymentCategoryView(
	modifier: Modifier = Modifier,
	category: OtherInvoicesPaymentCategory,
	expandable: Boolean,
	onToggleCategory: () -> Unit,
) {
	// Header for invoices that belong to no place or contract. Its icon, color and title come from
	// resources instead of category data.
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// The row has a fixed 48dp height, not a minimum height, so the title's two lines must fit
		// inside it.
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.height(48.dp)
				.clickable(
					enabled = expandable,
					onClick = onToggleCategory
				),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			// Chevron shown only when expandable, as in the other headers.
			if (expandable) {
				Image(
					painter = painterResource(
						id = if (category.expanded) {
							R.drawable.chevron_up
						} else {
							R.drawable.chevron_down
						}
					),
					contentDescription = null,
					modifier = Modifier.align(Alignment.CenterVertically)
				)
			}
			// Arguments are positional: a 32dp icon, a 16dp avatar (smaller than the 20dp in the
			// other headers), a fixed background color resource and a fixed avatar drawable.
			ConsumptionPlaceIcon(
				Modifier
					.align(Alignment.CenterVertically)
					.padding(
						start = if (expandable) {
							12.dp
						} else {
							2.dp
						}
					),
				32.dp,
				16.dp,
				colorResource(R.color.bg_invoices_other),
				painterResource(R.drawable.avatar_invoices)
			)
			// The title takes the remaining width through weight(1f), which pushes the checkbox to
			// the end.
			Text(
				modifier = Modifier
					.weight(1f)
					.align(Alignment.CenterVertically)
					.padding(start = 12.dp, end = 8.dp),
				text = stringResource(R.string.payment_category_other_title),
				color = colorResource(R.color.text_primary),
				fontSize = 14.sp,
				fontWeight = FontWeight.Bold,
				overflow = TextOverflow.Ellipsis,
				maxLines = 2
			)
			// Tri-state icon: on when all are selected, off when none are, and indeterminate for a
			// mix. An empty list counts as all selected.
			val selected = category.invoices.all { it.selected }
			val checkboxIcon = if (selected) {
				R.drawable.checkbox_on
			} else if (category.invoices.none { it.selected }) {
				R.drawable.checkbox_off
			} else {
				R.drawable.checkbox_indeterminate
			}
			// Clears every flag when all are selected. Otherwise it selects all of them and
			// expands the category if it is collapsed.
			IconButton(
				modifier = Modifier
					.padding(end = 4.dp)
					.align(Alignment.CenterVertically),
				onClick = {
					if (category.invoices.all { it.selected }) {
						category.invoices.forEach { it.selected = false }
					} else {
						category.invoices.forEach { it.selected = true }
						if (!category.expanded) {
							onToggleCategory()
						}
					}
				}
			) {
				Image(
					painter = painterResource(id = checkboxIcon),
					contentDescription = null
				)
			}
		}
	}
}

// Card that displays one payment invoice, with its selection toggle, division icon, dates,
// amounts and an optional download button.
@Composable
fun PaymentInvoiceView(
	modifier: Modifier = Modifier,
	invoice: PaymentInvoiceViewModel,
	onDownloadClick: (Invoice) -> Unit,
) {
	// clickable comes before background and padding, so the whole card, padding included, toggles
	// selection. The background is white when selected and uses the unselected card color
	// otherwise.
	Column(
		modifier = modifier
			.clickable {
				// Flips the flag on the view model itself; no callback reports the change, so the
				// caller sees it only through the selected flags.
				invoice.selected = !invoice.selected
			}
			.background(colorResource(if (invoice.selected) R.color.white else R.color.bg_card_unselected))
			.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 14.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// Header row: division icon, division label, a spacer, then the selection checkbox at the
		// far end.
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			// An exhaustive when over all four divisions, used as an expression, so adding a
			// division constant fails to compile until it is mapped here.
			val iconRes = when (invoice.division) {
				InvoiceDivision.GAS -> R.drawable.ic_invoice_gas
				InvoiceDivision.ELECTRICITY -> R.drawable.ic_invoice_electricity
				InvoiceDivision.GAS_AND_ELECTRICITY -> R.drawable.ic_invoice_gas_elec
				InvoiceDivision.OTHER -> R.drawable.ic_invoice_generic
			}
			Image(
				painter = painterResource(id = iconRes),
				contentDescription = null,
				modifier = Modifier.align(Alignment.CenterVertically)
			)
			val divisionStringRes = when (invoice.division) {
				InvoiceDivision.GAS, InvoiceDivision.OTHER -> R.string.invoices_history_gas
				InvoiceDivision.ELECTRICITY -> R.string.invoices_history_electricity
				InvoiceDivision.GAS_AND_ELECTRICITY -> R.string.invoices_history_gas_electricity
			}
			Text(
				modifier = Modifier
					.align(Alignment.CenterVertically)
					.padding(start = 4.dp),
				text = stringResource(divisionStringRes),
				color = colorResource(R.color.text_primary),
				fontSize = 14.sp,
				fontWeight = FontWeight.Bold,
				fontFamily = FontFamily.lato
			)
			// The weighted spacer absorbs the free width, which pushes the checkbox to the row's
			// end.
			Spacer(modifier = Modifier.weight(1f))
			// Unlike the headers, the card checkbox has only two states, taken directly from
			// invoice.selected.
			Image(
				painter = painterResource(id = if (invoice.selected) R.drawable.checkbox_on else R.drawable.checkbox_off),
				contentDescription = null,
				modifier = Modifier.align(Alignment.CenterVertically)
			)
		}
		// Each detail row below puts a label at the start and its value at the end, separated by a
		// weight(1f) spacer.
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 14.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Text(
				text = stringResource(R.string.invoices_history_id),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato
			)
			Spacer(modifier = Modifier.weight(1f))
			// The id comes from the wrapped Invoice, while the two dates below are read from the
			// view model's own fields.
			Text(
				text = invoice.invoice.id,
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato
			)
		}
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 14.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Text(
				text = stringResource(R.string.invoices_history_created_date),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato
			)
			Spacer(modifier = Modifier.weight(1f))
			// createdAt and dueDate are shown exactly as the view model provides them; no date
			// formatting happens here.
			Text(
				text = invoice.createdAt,
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato
			)
		}
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 14.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Text(
				text = stringResource(R.string.invoices_history_due_date),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato
			)
			Spacer(modifier = Modifier.weight(1f))
			Text(
				text = invoice.dueDate,
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato
			)
		}
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 14.dp),
			horizontalArrangement =Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Text(
				text = stringResource(R.string.invoices_history_consumption),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato
			)
			Spacer(modifier = Modifier.weight(1f))
			// Consumption is formatted into the kwh_formatter string resource without any rounding
			// here.
			Text(
				text = stringResource(R.string.kwh_formatter, invoice.invoice.energyConsumption),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato
			)
		}
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 14.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Text(
				text = stringResource(R.string.invoices_history_total),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato,
				modifier = Modifier.align(Alignment.CenterVertically),
			)
			Spacer(modifier = Modifier.weight(1f))
			// The total is formatted with appDecimalFormat and then placed into the amount_lei
			// string, in bold.
			Text(
				text = stringResource(R.string.amount_lei, appDecimalFormat.format(invoice.invoice.total)),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Bold,
				fontFamily = FontFamily.lato
			)
		}
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 14.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Text(
				text = stringResource(R.string.invoices_history_due),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal,
				fontFamily = FontFamily.lato,
				modifier = Modifier.align(Alignment.CenterVertically),
			)
			Spacer(modifier = Modifier.weight(1f))
			// The due amount uses the wrapped Invoice's unpaid value, formatted the same way as
			// the total.
			Text(
				text = stringResource(R.string.amount_lei, appDecimalFormat.format(invoice.invoice.unpaid)),
				color = colorResource(R.color.text_primary),
				fontSize = 12.sp,
				fontWeight = FontWeight.Bold,
				fontFamily = FontFamily.lato
			)
		}
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 10.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Spacer(modifier = Modifier.weight(1f))
			// The download button appears only when the invoice has a downloadUrl, and the spacer
			// keeps it at the end. The click passes the wrapped Invoice, not the view model.
			if (invoice.invoice.downloadUrl != null) {
				BaseButton(
					onClick = { onDownloadClick(invoice.invoice) },
					content = ComposableSingletonsPaymentSelectionView.lambda1
				)
			}
		}
	}
}

/**
 * Top bar with a back button and an optional overflow menu. onToggleSelectionClick receives true
 * for select all and false for deselect all; the bar itself changes no selection.
 */
@Composable
fun PaymentSelectionTopBar(
    modifier: Modifier = Modifier,
    selectedInvoicesCount: Int,
    onBackClick: () -> Unit,
    showOptions: Boolean,
    onToggleSelectionClick: (selectAll: Boolean) -> Unit,
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
    // The open or closed menu state lives only in this composable. remember keeps it across
    // recompositions and resets it when the bar leaves the composition.
    var showOptionsDropdown by remember { mutableStateOf(false) }

    // A white surface with no elevation. contentPadding is applied inside, on the TopAppBar.
    Surface(
        modifier = modifier,
        color = Color.White,
        elevation = 0.dp
    ) {
        TopAppBar(
            modifier = Modifier.padding(contentPadding),
            elevation = 0.dp
        ) {
            // SpaceBetween places the back button at the start and, when it is present, the
            // options menu at the end.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                //back button
                IconButton(
                    modifier = Modifier.padding(12.dp),
                    onClick = onBackClick,
                    content = ComposableSingletonsPaymentSelectionView.lambda2
                )

                // The menu is composed only when showOptions is true. Otherwise the row holds just
                // the back button.
                if (showOptions) {
                    // The Box anchors the dropdown to the options button, so the menu opens next
                    // to it.
                    Box {
                        //options button
                        IconButton(
                            onClick = { showOptionsDropdown = true },
                            content = ComposableSingletonsPaymentSelectionView.lambda3
                        )

                        // Tapping outside the menu or pressing back dismisses it through
                        // onDismissRequest, which resets the state.
                        DropdownMenu(
                            expanded = showOptionsDropdown,
                            onDismissRequest = { showOptionsDropdown = false },
                            modifier = Modifier.background(colorResource(R.color.white))
                        ) {
                            // Select all
                            DropdownMenuItem(
                                onClick = {
                                    showOptionsDropdown = false
                                    onToggleSelectionClick(true)
                                }
                            ) {
                                // Each menu item closes the menu before calling the callback, so
                                // the menu is already hidden when the selection changes.
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    modifier = Modifier
                                        .padding(start = 8.dp)
                                        .weight(1f)
                                ) {

                                    Icon(
                                        modifier = Modifier.size(24.dp),
                                        painter = painterResource(R.drawable.ic_checked_mark_outline),
                                        contentDescription = null,
                                        tint = colorResource(R.color.text_primary)
                                    )
                                    Text(
                                        modifier = Modifier
                                            .padding(start = 8.dp)
                                            .weight(1f),
                                        fontSize = 14.sp,
                                        text = stringResource(R.string.select_invoices_to_pay_select_all),
                                        color = colorResource(R.color.text_primary)
                                    )
                                }
                            }

                            // Deselect all
                            DropdownMenuItem(
                                onClick = {
                                    showOptionsDropdown = false
                                    onToggleSelectionClick(false)
                                }
                            ) {
                                // The deselect row mirrors the select row, using the close icon
                                // and false as the argument.
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    modifier = Modifier
                                        .padding(start = 8.dp)
                                        .weight(1f)
                                ) {

                                    Icon(
                                        modifier = Modifier.size(24.dp),
                                        painter = painterResource(R.drawable.ic_close_outline),
                                        contentDescription = null,
                                        tint = colorResource(R.color.text_primary)
                                    )
                                    Text(
                                        modifier = Modifier
                                            .padding(start = 8.dp)
                                            .weight(1f),
                                        fontSize = 14.sp,
                                        text = stringResource(R.string.select_invoices_to_pay_deselect_all),
                                        color = colorResource(R.color.text_primary)
                                    )
                                }
                            }
                        }
                    }
                }

            }
        }
    }
}

//region View payment
/**
 * Subcomponents
 */
@Composable
internal fun OtherPlacesPaymentCategoryView(modifier: Modifier = Modifier) {
    // A plain, non-clickable label row. The caller adds 42dp of top padding to set it apart from
    // the header above.
    Text(
        text = stringResource(R.string.select_invoices_to_pay_other_places),
        modifier = modifier,
        color = colorResource(R.color.text_primary),
        fontSize = 14.sp
    )
}
//endregion

@Composable
private fun PaymentSelectionActions(
    modifier: Modifier = Modifier,
    onPayClick: () -> Unit,
    onPartialPayClick: () -> Unit,
    selectedInvoices: List<PaymentInvoiceViewModel>
) {
    // animateContentSize animates the bar's height as the partial payment button appears or
    // disappears. The white background hides list rows scrolled beneath the bar.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .animateContentSize()
            .fillMaxWidth()
            .background(Color.White)
    ) {
        // The pay button is enabled only when at least one invoice is selected.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            onClick = onPayClick,
            enabled = selectedInvoices.isNotEmpty()
        ) {

            // The button content is laid out in a row scope, so children align vertically and the
            // spacer below can take weight.
            if (selectedInvoices.isNotEmpty()) {
                Image(
                    painter = painterResource(R.drawable.ic_btn_pay),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(
                            start = 12.dp,
                            top = 12.dp,
                            end = 0.dp,
                            bottom = 12.dp
                        )
                )
                // The plural label uses the number of selected invoices as both the quantity and
                // the format argument.
                BoldText(
                    text = pluralStringResource(
                        R.plurals.payment_pay_invoices,
                        selectedInvoices.size,
                        selectedInvoices.size
                    ),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(
                            start = 4.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                    color = colorResource(id = R.color.white),
                    fontSize = 14.sp,
                    letterSpacing = 0.sp
                )
                // The spacer pushes the amount to the button's end.
                Spacer(modifier = Modifier.weight(1.0f))
                // Sums the view models' unpaid values. Example: 120.5 and 79.5 give 200, which
                // appDecimalFormat formats before it goes into amount_lei. This branch never runs
                // for an empty selection.
                Text(
                    text = stringResource(
                        id = R.string.amount_lei,
                        selectedInvoices.sumOf { it.unpaid }.let { appDecimalFormat.format(it) }
                    ),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(
                            start = 0.dp, top = 0.dp, end = 16.dp, bottom = 0.dp
                        ),
                    color = colorResource(id = R.color.white),
                    fontFamily = FontFamily.lato,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 0.sp
                )
            } else {
                // With nothing selected, the disabled button shows only the no-selection text.
                Text(
                    text = stringResource(id = R.string.payment_no_selection),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(
                            start = 4.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                    color = colorResource(id = R.color.white),
                    fontFamily = FontFamily.lato,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.sp
                )
            }
        }
        // Partial payment is offered only when all selected invoices share one contract account and division
        if (selectedInvoices.isNotEmpty()
            && selectedInvoices.distinctBy { it.invoice.contractAccountNumber }.size == 1
            && selectedInvoices.distinctBy { it.invoice.division }.size == 1
        ) {
            // Example: two selected invoices on the same contract account, one gas and one
            // electricity, give two distinct divisions, so this button is not shown.
            TextButton(
                onClick = onPartialPayClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 8.dp, top = 0.dp, end = 8.dp, bottom = 8.dp
                    ),
                content = ComposableSingletonsPaymentSelectionView.lambda4
            )
        }
    }
}

/**
 * Preview with empty lists: no rows, a disabled pay button showing the no-selection text, and no
 * partial payment button.
 */
@Preview
@Composable
private fun SelectInvoicesToPayPreview() {
    PaymentSelectionView(
        listOf(),
        listOf(),
        {},
        {},
        {},
        {},
        {},
    )
}
