/*
 * Draws the places and messages buttons at the right end of a row, both faded by the given alpha.
 * The two buttons share one end-aligned box. End padding moves the messages button left to make
 * room for the places button, and that padding shrinks with the same alpha.
 */
package ro.galsato.agentia.ui.dashboard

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

internal class PlacesAndMessagesRowContent(
    private val consumptionPlacesState: ConsumptionPlacesState,
    private val onChangePlaceClick: () -> Unit,
    private val onMessagesClick: () -> Unit,
    private val unreadMessagesCount: Int
) {
    @Composable
    operator fun invoke(
        rowScope: RowScope,
        labelColorFilter: ColorFilter,
        alpha: Float
    ) {
        // 44dp covers the 36dp places button plus an 8dp gap. No room is kept when there are zero
        // or one places.
        val iconSpacing =
            if (consumptionPlacesState.places.size > 1) 8.dp + 36.dp else 0.dp
        Box(
            modifier = Modifier.padding(end = 12.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            PlacesIconButton(
                modifier = Modifier
                    .size(36.dp)
                    .alpha(alpha),
                consumptionPlacesState = consumptionPlacesState,
                onClick = onChangePlaceClick
            )

            // With two places at alpha 0.5, the end padding is 22dp. As alpha drops to 0, the
            // button slides all the way to the right edge.
            MessagesIconButton(
                modifier = Modifier.padding(end = iconSpacing * alpha),
                colorFilter = labelColorFilter,
                unreadMessagesCount = unreadMessagesCount,
                alpha = alpha,
                onClick = onMessagesClick
            )
        }
    }
}
