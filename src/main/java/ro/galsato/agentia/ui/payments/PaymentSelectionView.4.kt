package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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

// Draws one expandable group of other invoices, with its toggle and checkbox.
@Composable
private fun OtherInvoicesPaymentCategoryView(
	modifier: Modifier = Modifier,
	category: OtherInvoicesPaymentCategory,
	expandable: Boolean,
	onToggleCategory: () -> Unit,
) {
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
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
			// Without a chevron the icon's start padding drops from 12dp to 2dp, keeping the row
			// from starting with a wide gap.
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
			// The weight lets the title take the leftover width, so the checkbox stays pinned at
			// the row's end.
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
			// On an empty invoice list, all() is true, so an empty category shows the checked icon
			// rather than the unchecked one.
			val selected = category.invoices.all { it.selected }
			val checkboxIcon = if (selected) {
				R.drawable.checkbox_on
			} else if (category.invoices.none { it.selected }) {
				R.drawable.checkbox_off
			} else {
				R.drawable.checkbox_indeterminate
			}
			IconButton(
				modifier = Modifier
					.padding(end = 4.dp)
					.align(Alignment.CenterVertically),
				onClick = {
					if (category.invoices.all { it.selected }) {
						category.invoices.forEach { it.selected = false }
					} else {
						// A partly selected group counts as not fully selected, so one tap selects
						// every invoice rather than clearing them.
						category.invoices.forEach { it.selected = true }
						// Selecting everything expands a collapsed group so the newly checked
						// invoices come into view; clearing never collapses it.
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
