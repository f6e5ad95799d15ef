package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.ConsumptionPlaceIcon
import ro.galsato.agentia.ui.views.parseHexToColor

// Draws one payment category as a header row with its icon, title, client code
// and a checkbox that toggles the selection of all of its invoices.
@Composable
private fun PlacePaymentCategoryView(
    modifier: Modifier = Modifier,
    category: PlacePaymentCategory,
    expandable: Boolean,
    onToggleCategory: () -> Unit
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp)
                .clickable(enabled = expandable, onClick = onToggleCategory),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The chevron only appears when the row is clickable, matching the enabled flag on
            // clickable above.
            if (expandable) {
                Image(
                    painter = painterResource(if (category.expanded) R.drawable.chevron_up else R.drawable.chevron_down),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
            ConsumptionPlaceIcon(
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = if (expandable) 12.dp else 2.dp),
                insideSize = 32.dp,
                iconSize = 20.dp,
                backgroundColor = category.color.parseHexToColor(),
                logoUrl = category.avatar
            )
            // Weight 1 lets the text column take the remaining width, so the checkbox stays at the
            // end even when the title wraps to two lines.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(start = 12.dp, end = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = category.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Text(
                    text = stringResource(R.string.payment_client_code, category.clientId),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 2.dp),
                    color = colorResource(R.color.text_primary),
                    fontSize = 12.sp
                )
            }
            // With no invoices, all() is true, so an empty category shows the checked icon, and a
            // click runs the select branch, which changes nothing but may still expand it.
            val allSelected = category.invoices.all { it.selected }
            // Three states: every invoice selected shows checked, none shows empty, any mix shows
            // indeterminate; allSelected is tested first so a full list never falls through to the
            // other two.
            val checkboxIcon = when {
                allSelected -> R.drawable.checkbox_on
                category.invoices.none { it.selected } -> R.drawable.checkbox_off
                else -> R.drawable.checkbox_indeterminate
            }
            IconButton(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .align(Alignment.CenterVertically),
                onClick = {
                    // toggle all selections
                    if (category.invoices.all { it.selected }) {
                        // Only a fully selected category is cleared; a partly selected one goes to
                        // all selected instead, so repeated clicks cycle between all and none.
                        category.invoices.forEach { it.selected = false }
                    } else {
                        category.invoices.forEach { it.selected = true }
                        // auto-expand
                        if (!category.expanded) {
                            // Selecting expands a collapsed category through the same callback the
                            // header row uses, so the newly checked invoices are shown; clearing
                            // never collapses it.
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
