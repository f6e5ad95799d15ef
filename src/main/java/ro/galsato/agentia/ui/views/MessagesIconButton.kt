package ro.galsato.agentia.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

/**
 * The messages action of the home bars: the icon in the bar's [colorFilter], with a badge of the
 * unread count ("9+" past nine) when there is one. [alpha] is how far the bar has turned white
 * (0 over the header, 1 fully white); the badge's white ring follows it.
 */
@Composable
fun MessagesIconButton(
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter,
    onClick: () -> Unit,
    unreadMessagesCount: Int,
    alpha: Float,
) {
    IconButton(onClick = onClick, modifier = modifier) {
        Box {
            Image(
                painter = painterResource(R.drawable.ic_widget_email),
                contentDescription = null,
                modifier = Modifier.padding(4.dp),
                colorFilter = colorFilter,
            )
            // A zero or negative count shows no badge at all.
            if (unreadMessagesCount > 0) {
                // The badge sits over the icon's top-end corner. At 16.dp it fits two characters
                // at 9.sp.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(16.dp)
                        .border(1.dp, Color.White.copy(alpha = alpha), CircleShape)
                        .background(colorResource(R.color.text_alert), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = if (unreadMessagesCount > 9) "9+" else unreadMessagesCount.toString(),
                        color = Color.White,
                        fontSize = 9.sp,
                    )
                }
            }
        }
    }
}
