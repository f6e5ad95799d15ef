package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.ConsumptionPlaceIcon

// Tappable consumption place icon with an edit badge drawn on its bottom-end corner.
@Composable
private fun ConsumptionPlaceEditIcon(modifier: Modifier = Modifier, color: Color, avatar: String?, onIconClick: () -> Unit) {
    // The Box is 6dp wider than the 60dp passed to the icon, leaving room for the 30dp badge to
    // sit past the icon's corner; the caller's modifier goes to the icon, not this Box.
    Box(modifier = Modifier.size(66.dp)) {
        // Only the icon is clickable, so taps on the badge area outside the icon do nothing.
        ConsumptionPlaceIcon(
            modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = rememberRipple(radius = 30.dp),
                onClick = onIconClick
            ),
            60.dp,
            30.dp,
            color,
            avatar
        )

        // Drawn after the icon, so the badge stays on top where they overlap.
        Image(
            painter = painterResource(id = R.drawable.ic_edit_icon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(30.dp)
        )
    }
}
