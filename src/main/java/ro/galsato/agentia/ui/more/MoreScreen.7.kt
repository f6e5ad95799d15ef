package ro.galsato.agentia.ui.more

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

// One tappable account row: an icon, a label, a chevron and an
// optional divider line below it.
@Composable
private fun AccountActionButton(
    onClick: () -> Unit,
    text: String,
    icon: Painter,
    showDivider: Boolean = true
) {
    // The fixed 56dp height keeps every row the same size whatever the label length.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No content description: the icon only decorates the label, so screen readers read the
        // text alone.
        Image(painter = icon, contentDescription = null, modifier = Modifier.padding(start = 12.dp))
        Column(
            modifier = Modifier.fillMaxSize().padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The weight(1f) makes this row take all height the 56dp row leaves over the divider,
            // so the divider sits at the bottom; without it the text would hug the top.
            Row(
                modifier = Modifier.fillMaxWidth().weight(1f).padding(end = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1f lets the label take the free width and wrap or shrink before the
                // chevron, which keeps the chevron pinned to the right edge.
                Text(
                    text = text,
                    modifier = Modifier.weight(1f).padding(end = 8.dp).align(Alignment.CenterVertically),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    letterSpacing = 0.sp
                )
                Image(
                    painter = painterResource(R.drawable.chevron_right_secondary),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
            // Pass false for the last row of a group so no line is drawn under it.
            if (showDivider) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.divider_secondary)
                )
            }
        }
    }
}
