/*
 * Draws the places button and the messages button stacked in one end-aligned box, so both start
 * from the same right edge. The messages button is pushed left by end padding so it sits beside
 * the places button rather than over it. That shift is scaled by alpha, so as alpha goes from 1 to
 * 0 the places button fades while the messages button slides back toward the edge.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.ui.views.MessagesIconButton
import ro.galsato.agentia.ui.views.PlacesIconButton

@Composable
fun RowScope.PlacesAndMessagesButtons(
    consumptionPlacesState: ConsumptionPlacesState,
    onChangePlaceClick: () -> Unit,
    onMessagesClick: () -> Unit,
    unreadMessagesCount: Int,
    colorFilter: ColorFilter,
    alpha: Float
) {
    val placesButtonPaddingStart = 8.dp
    val placesButtonWidth = 36.dp

    // With more than one place the gap is 8 + 36 = 44 dp; with one place or none it is 0 dp, and
    // the messages button is not shifted.
    val placesButtonWidthWithPadding =
        if (consumptionPlacesState.places.size > 1) placesButtonPaddingStart + placesButtonWidth else 0.dp

    Box(
        modifier = Modifier.padding(end = 12.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        PlacesIconButton(
            modifier = Modifier
                .size(placesButtonWidth)
                .alpha(alpha),
            consumptionPlacesState = consumptionPlacesState,
            onClick = onChangePlaceClick,
        )

        // At alpha 0.5 with more than one place the end padding is 44 × 0.5 = 22 dp.
        MessagesIconButton(
            modifier = Modifier
                .padding(end = placesButtonWidthWithPadding * alpha),
            colorFilter = colorFilter,
            onClick = onMessagesClick,
            unreadMessagesCount = unreadMessagesCount,
            alpha = alpha
        )
    }
}
