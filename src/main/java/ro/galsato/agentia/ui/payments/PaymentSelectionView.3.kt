package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.ConsumptionPlaceIcon
import ro.galsato.agentia.ui.views.UnderlinedText
import ro.galsato.agentia.ui.views.parseHexToColor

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
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row toggles expansion only when the category is expandable; the inner column and
        // checkbox keep their own click handlers.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp)
                .clickable(enabled = expandable) { onToggleCategory() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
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
            // Without a chevron before it, the icon takes a small start padding instead of the gap
            // that separates it from the chevron.
            ConsumptionPlaceIcon(
                modifier = Modifier
                    .align(CenterVertically)
                    .padding(start = if (expandable) 12.dp else 2.dp),
                size = 32.dp,
                iconSize = 20.dp,
                color = parseHexToColor(category.color),
                iconName = category.avatar
            )

            // Weight 1 lets the text block take the remaining width so the checkbox stays pinned
            // at the end.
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
                // Falls back to the formatted address when the alias is an empty string;
                // firstPlace is read directly, so the category must hold at least one place.
                Text(
                    text = category.firstPlace.alias.ifEmpty { category.firstPlace.address.formattedAddress },
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 14.sp,
                    color = colorResource(R.color.text_primary),
                    fontWeight = FontWeight.Bold
                )
                // The count excludes the place shown in the line above, so 4 places gives the
                // plural form for 3 more places and 1 place gives the form for 0.
                UnderlinedText(
                    pluralStringResource(
                        ro.galsato.agentia.R.plurals.invoices_unpaid_contract_account_number_places,
                        category.places.size - 1,
                        category.places.size - 1
                    ),
                    modifier = Modifier
                        .fillMaxWidth(),
                    normalColor = colorResource(id = R.color.text_primary),
                    underlinedColor = colorResource(id = R.color.text_highlighted),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = stringResource(ro.galsato.agentia.R.string.payment_client_code, category.clientId),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    fontSize = 12.sp,
                    color = colorResource(R.color.text_primary),
                )
            }

            // all{} is true on an empty list, so a category with no invoices shows the checked
            // icon; none{} is only reached when at least one invoice is unselected.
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

            // Clearing happens only when every invoice is selected; any mix of states, or none
            // selected, selects all. With 3 invoices of which 1 is selected, a tap selects all 3.
            IconButton(
                onClick = {
                    val allSelected = category.invoices.all { it.selected }
                    if (allSelected) {
                        // Selection is changed on the invoices themselves; the icon updates only
                        // if their selected flag is observable state.
                        category.invoices.forEach { it.selected = false }
                    } else {
                        category.invoices.forEach { it.selected = true }
                        // Selecting expands a collapsed category so the newly checked invoices
                        // become visible; clearing leaves the expansion state as it is.
                        if (!category.expanded) {
                            onToggleCategory()
                        }
                    }
                },
                modifier = Modifier
                    .padding(end = 4.dp)
                    .align(CenterVertically)
            ) {
                Image(
                    painter = painterResource(checkboxImage),
                    contentDescription = null
                )
            }
        }
    }
}
