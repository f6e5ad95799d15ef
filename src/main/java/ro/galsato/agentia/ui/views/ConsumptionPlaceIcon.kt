/*
 * Draws a filled circle in the given color with an avatar image centred inside it. The String
 * overload turns the avatar reference into a painter through Coil and then hands off to the
 * Painter overload, which does all the layout.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.ThemeColor

@Preview(showBackground = true)
@Composable
fun ConsumptionPlaceIconPreview() {
    ConsumptionPlaceIcon(color = ThemeColor.primary, avatar = null)
}

/**
 * When avatar is null, Coil shows the bundled house drawable as its fallback. The preview relies
 * on this case.
 */
@Composable
fun ConsumptionPlaceIcon(
    modifier: Modifier = Modifier,
    iconSize: Dp = 48.dp,
    avatarSize: Dp = 24.dp,
    color: Color,
    avatar: String?,
) = ConsumptionPlaceIcon(
    modifier = modifier,
    iconSize = iconSize,
    avatarSize = avatarSize,
    avatar = rememberAsyncImagePainter(
        model = avatar,
        fallback = painterResource(R.drawable.avatar_lc_house),
    ),
    color = color,
)

/**
 * The image is drawn at avatarSize inside a circle of iconSize. With the defaults, a 24dp image
 * sits in a 48dp circle, leaving 12dp on each side.
 */
@Composable
fun ConsumptionPlaceIcon(
    modifier: Modifier = Modifier,
    iconSize: Dp = 48.dp,
    avatarSize: Dp = 24.dp,
    color: Color,
    avatar: Painter,
) {
    Box(
        modifier = modifier
            .size(iconSize)
            .background(color, shape = CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Because contentDescription is null, accessibility services skip this image.
        Image(
            painter = avatar,
            contentDescription = null,
            modifier = Modifier.size(avatarSize)
        )
    }
}
