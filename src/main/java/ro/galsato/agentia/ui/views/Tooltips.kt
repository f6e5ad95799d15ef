/*
 * Supplies a Balloon tooltip setup and the row drawn inside the bubble. tooltipBuilder holds the
 * bubble's look, arrow and dismissal behaviour, and hands tooltip clicks and outside touches to
 * the caller's callbacks. Tooltip only lays out an icon, a message and a close glyph in white on
 * whatever background the bubble gives it.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.compose.rememberBalloonBuilder
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato

/**
 * arrowOffset goes to setArrowPosition as a ratio (0.5f by default), and the arrow points BOTTOM
 * unless told otherwise. Callers should keep their callbacks stable, since a new lambda each
 * recomposition changes the remember keys and rebuilds the builder.
 */
@Composable
fun tooltipBuilder(
    arrowOffset: Float = 0.5f,
    orientation: ArrowOrientation = ArrowOrientation.BOTTOM,
    onTooltipClick: () -> Unit,
    onTooltipOutsideClick: () -> Unit
): Balloon.Builder {
    // The configuration block is rebuilt only when one of its inputs changes
    return rememberBalloonBuilder(
        block = remember<Balloon.Builder.() -> Unit>(
            arrowOffset,
            orientation,
            onTooltipClick,
            onTooltipOutsideClick
        ) {
            {
                setArrowSize(12)
                setArrowPosition(arrowOffset)
                setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                setArrowOrientation(orientation)
                setHeight(BalloonSizeSpec.WRAP)
                setBackgroundColorResource(R.color.tooltip_background)
                setBalloonAnimation(BalloonAnimation.FADE)
                // The bubble closes by itself on a click or an outside touch, and the matching
                // callback below still runs.
                setDismissWhenClicked(true)
                setDismissWhenTouchOutside(true)
                setCornerRadius(0f)
                setOnBalloonClickListener { onTooltipClick() }
                // The event is first handed to the listener's view with onTouchEvent, and only
                // then is onTooltipOutsideClick called.
                setOnBalloonOutsideTouchListener { view, event ->
                    view.onTouchEvent(event)
                    onTooltipOutsideClick()
                }
            }
        }
    )
}

@Composable
fun Tooltip(
    icon: Painter,
    text: String
) {
    // Of the fixed 234dp width, the icon takes 64dp (32dp plus 16dp padding each side) and the
    // close glyph 36dp (16dp plus 20dp padding), leaving 134dp for the weighted text.
    Row(
        modifier = Modifier
            .heightIn(min = 64.dp)
            .width(234.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .size(32.dp),
            tint = Color.White
        )
        Text(
            text = text,
            modifier = Modifier
                .padding(vertical = 16.dp)
                .weight(1f),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
        // The close glyph has no click handler of its own, so a tap closes the bubble through
        // setDismissWhenClicked.
        Image(
            painter = painterResource(id = R.drawable.ic_tooltip_close),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 16.dp, top = 4.dp, end = 4.dp)
                .size(16.dp)
                .align(Alignment.Top)
        )
    }
}
