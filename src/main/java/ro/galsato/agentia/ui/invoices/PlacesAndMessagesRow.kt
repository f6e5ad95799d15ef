/*
 * Draws the places and messages icon buttons stacked at the end of one Box, with the messages
 * button pushed left by an end padding. Both buttons fade with alpha, and the padding is scaled by
 * the same alpha, so as alpha falls to zero the messages button slides into the places button's
 * spot.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.layout.Box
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
internal fun invoicesViewHeader(
    state: ConsumptionPlacesState,
    onChangePlaceClick: () -> Unit,
    onMessagesClick: () -> Unit,
    unreadMessagesCount: Int,
    colorFilter: ColorFilter,
    alpha: Float
) {
        // Leaves room for the places button when there is more than one place to pick from
        val buttonsOffset = if (state.places.size > 1) {
            // The 36.dp matches the places button size set below, plus an 8.dp gap; for example,
            // alpha 0.5 gives the messages button an end padding of 22.dp.
            8.dp + 36.dp
        } else {
            0.dp
        }
        Box(
            modifier = Modifier
                .padding(end = 12.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            PlacesIconButton(
                modifier = Modifier
                    .size(36.dp)
                    .alpha(alpha),
                consumptionPlacesState = state,
                onClick = onChangePlaceClick
            )
            MessagesIconButton(
                modifier = Modifier.padding(end = buttonsOffset * alpha),
                colorFilter = colorFilter,
                onClick = onMessagesClick,
                unreadMessagesCount = unreadMessagesCount,
                alpha = alpha
            )
        }
    }
