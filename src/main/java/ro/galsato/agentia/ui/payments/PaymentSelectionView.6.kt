package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.PaddingValues
import ro.galsato.agentia.R

@Composable
fun PaymentSelectionTopBar(
    modifier: Modifier = Modifier,
    selectedInvoicesCount: Int,
    onBackClick: () -> Unit,
    showOptions: Boolean,
    onToggleSelectionClick: (selectAll: Boolean) -> Unit,
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
    // Kept outside the showOptions branch and only reset by a dismiss or an item click, so if
    // showOptions goes false while the menu is open, the menu reopens when the options come back.
    var showOptionsDropdown by remember { mutableStateOf(false) }

    Surface(
        modifier = modifier,
        color = Color.White,
        elevation = 0.dp
    ) {
        // The padding goes inside the Surface, so the white background also fills the inset area.
        // Zero elevation on both the Surface and the app bar leaves no shadow under the bar.
        TopAppBar(
            modifier = Modifier.padding(contentPadding),
            elevation = 0.dp
        ) {
            // SpaceBetween puts the back button at the start and the options button with its menu
            // anchor at the end.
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
                    onClick = onBackClick
                ) {
                    // requiredSize keeps the arrow at 24dp even if the button's constraints
                    // differ. It is tinted with the primary text colour so it matches the option
                    // icons.
                    Image(
                        modifier = Modifier.requiredSize(24.dp),
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow_back),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.text_primary))
                    )
                }

                // Without options the row holds only the back button, and SpaceBetween leaves it
                // at the start edge.
                if (showOptions) {
                    //options button
                    IconButton(
                        onClick = { showOptionsDropdown = true }
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_options),
                            contentDescription = null,
                            tint = colorResource(R.color.text_primary)
                        )
                    }

                    // The Box anchors the DropdownMenu next to the options button, so the menu
                    // opens from that button rather than from the start of the bar.
                    Box {
                        // Tapping outside or pressing back only closes the menu; selection is left
                        // unchanged. Each item closes the menu first, then reports true to select
                        // all or false to deselect all.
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
                                // Runs in the DropdownMenuItem's RowScope, so weight(1f) stretches
                                // this row across the item. That makes the whole width line up
                                // with the other item.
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
                                    // weight(1f) gives the label the width left after the 24dp
                                    // icon and 8dp gap, so long translations wrap instead of
                                    // pushing the icon.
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
                                // Same layout as the select-all row, so both items line up icon
                                // under icon.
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
                                    // Uses the same weighting as the select-all label so both
                                    // labels start at the same x offset.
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
    // Styling matches the dropdown labels (14sp, primary text colour). Placement comes only from
    // the caller's modifier.
    Text(
        text = stringResource(R.string.select_invoices_to_pay_other_places),
        modifier = modifier,
        color = colorResource(R.color.text_primary),
        fontSize = 14.sp
    )
}
//endregion
