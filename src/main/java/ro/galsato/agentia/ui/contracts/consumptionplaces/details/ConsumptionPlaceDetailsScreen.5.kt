package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

/**
 * Row of a small label over a value of at most two lines, with an optional trailing icon. It is
 * only clickable when onClick is given, so a null handler leaves a plain, non-interactive row.
 */
@Composable
private fun PlaceAction(
    modifier: Modifier = Modifier,
    text: String,
    label: String,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: (() -> Unit)? = null,
    icon: Painter? = null,
) {
    // The click area is applied before contentPadding, so the padding stays inside the touch
    // target; the row is at least 56dp tall even with short text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 56.dp)
            .clickable(
                enabled = onClick != null,
                onClick = { onClick?.invoke() },
            ).padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Weight 1 lets the text column take all width the icon leaves, and the 12dp end gap
        // exists only when an icon is shown.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(end = if (icon != null) 12.dp else 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = label,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 2.dp, bottom = 4.dp),
                fontSize = 10.sp,
                color = colorResource(R.color.text_secondary),
            )
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 14.sp,
                color = colorResource(R.color.text_primary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }

        if (icon != null) {
            // The icon is decorative here, so accessibility services skip it and rely on the label
            // and value text.
            Image(painter = icon, contentDescription = null)
        }
    }
}
