/*
 * Draws the index screen's top-bar actions by stacking a places button under a row holding an
 * optional flashlight toggle and the messages button, both aligned to the end. The caller owns all
 * state: collapseProgress drives fading and shifting, and flashlight changes are only requested
 * through callbacks.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.R
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.ui.views.MessagesIconButton
import ro.galsato.agentia.ui.views.PlacesIconButton
import ro.galsato.agentia.utils.cameraHasFlashlight

@Composable
fun RowScope.IndexTopBarActions(
    consumptionPlacesState: ConsumptionPlacesState,
    colorFilter: ColorFilter,
    collapseProgress: Float,
    unreadMessagesCount: Int,
    flashlight: Boolean,
    onChangePlaceClick: () -> Unit,
    onMessagesClick: () -> Unit,
    onFlashlightStatusChanged: (Boolean) -> Unit
) {
    val context = LocalContext.current
    // Keyed on context, so the flash check runs once per context and its result survives
    // recreation of this composable.
    val hasFlashlight = rememberSaveable(context) { context.cameraHasFlashlight() }
    // With more than one place, the offset equals the places button's 36dp plus an 8dp gap; with
    // zero or one place the row gets no offset.
    val placesSpacing = if (consumptionPlacesState.places.size > 1) (8.dp + 36.dp) else 0.dp

    Box(
        modifier = Modifier.padding(end = 12.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        PlacesIconButton(
            modifier = Modifier
                .size(36.dp)
                .alpha(collapseProgress),
            consumptionPlacesState = consumptionPlacesState,
            onClick = onChangePlaceClick
        )
        Row(
            modifier = Modifier.padding(end = placesSpacing.times(collapseProgress)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // On devices without a flash the button is left out, and the messages button moves
            // into its place.
            if (hasFlashlight)
                IconButton(
                    onClick = {
                        onFlashlightStatusChanged(!flashlight)
                    },
                    modifier = Modifier
                        .size(36.dp)
                        .padding(end = 8.dp)
                ) {
                    Image(
                        painter = painterResource(
                            if (flashlight) R.drawable.ic_nav_flash_on else R.drawable.ic_nav_flash_off
                        ),
                        contentDescription = null,
                        colorFilter = colorFilter
                    )
                }
            // Unlike the flashlight button, this fades with collapseProgress.
            MessagesIconButton(
                colorFilter = colorFilter,
                onClick = onMessagesClick,
                unreadMessagesCount = unreadMessagesCount,
                alpha = collapseProgress
            )
        }
    }
}
