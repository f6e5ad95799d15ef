/*
 * Draws the payment selection top bar inside a row: a back button, a centred two-line title, and
 * either an options menu or a fixed spacer. All values it shows come from the constructor and are
 * read when invoke runs in a RowScope. The dropdown's open state lives in the shared
 * showOptionsDropdown, which the options button sets true and dismissal sets false. The menu's
 * items come from SelectionDropdownContent, which receives that same state and the
 * toggle-selection callback.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

internal class PaymentSelectionTopBarRowContent(
    private val onBackClick: () -> Unit,
    private val dirty: Int,
    private val showOptions: Boolean,
    private val selectedInvoicesCount: Int,
    private val showOptionsDropdown: MutableState<Boolean>,
    private val onToggleSelectionClick: (Boolean) -> Unit
) {

    /**
     * As a RowScope extension it must be called inside a Row, which is what makes weight and align
     * available to the title column.
     */
    @Composable
    operator fun RowScope.invoke() {
        // Back button
        IconButton(
            onBackClick,
            Modifier.padding(start = 4.dp),
            content = ComposableSingletonsPaymentSelectionView.lambda2
        )

        // Title
        Column(
            Modifier.align(Alignment.CenterVertically).weight(1f),
            Arrangement.Center,
            Alignment.CenterHorizontally
        ) {
            // The column takes weight 1f, so it fills all width the back button and the right-hand
            // slot leave.
            Text(
                stringResource(R.string.select_invoices_to_pay_title),
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            // The count both picks the plural form and fills the format argument, so a count of 3
            // shows 3 in the chosen wording.
            Text(
                pluralStringResource(
                    R.plurals.select_invoices_to_pay_selected_count, selectedInvoicesCount,
                    selectedInvoicesCount
                ),
                modifier = Modifier.padding(top = 2.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
        }

        // Options menu
        if (showOptions) {
            // The Box gives the dropdown a parent to position itself against, keeping it next to
            // the options button.
            Box(
                modifier = Modifier.padding(end = 4.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Tapping only sets the shared state to true; the menu below reads that value to
                // expand.
                IconButton(
                    onClick = { showOptionsDropdown.value = true },
                    content = ComposableSingletonsPaymentSelectionView.lambda3
                )

                // The menu opens 4dp below its anchor, and any dismiss request closes it through
                // the same state.
                DropdownMenu(
                    expanded = showOptionsDropdown.value,
                    onDismissRequest = { showOptionsDropdown.value = false },
                    offset = DpOffset(0.dp, 4.dp),
                    content = {
                        with(SelectionDropdownContent(showOptionsDropdown, onToggleSelectionClick)) {
                            // A new SelectionDropdownContent is built each time the menu content
                            // composes, handed the open state and the toggle callback.
                            DropdownContent()
                        }
                    }
                )
            }
        } else {
            // Without options, a fixed 50dp spacer takes the menu's place so the title column
            // still has room on the right.
            Spacer(modifier = Modifier.width(50.dp))
        }
    }
}
