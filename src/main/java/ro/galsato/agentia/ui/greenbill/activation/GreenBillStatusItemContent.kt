/*
 * Renders one row of a lazy list by looking up its status item by index and passing it to
 * GreenBillStatusItemView with a continue-click wrapper.
 */
package ro.galsato.agentia.ui.greenbill.activation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private class GreenBillStatusItemContent(
    private val items: List<GreenBillStatusItemViewModel>,
    private val onContinueClick: () -> Unit,
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // An index outside items throws.
        val greenBillStatus = items[index]
        // Keyed on onContinueClick, so the wrapper is rebuilt only when the callback changes and
        // not on every recomposition.
        val onClick = remember(onContinueClick) {
            GreenBillContinueClick(onContinueClick = onContinueClick)
        }
        GreenBillStatusItemView(
            greenBillStatus,
            onClick,
        )
    }
}
