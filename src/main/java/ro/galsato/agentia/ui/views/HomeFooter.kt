/*
 * Renders a home-screen footer: a bold title above a row of one or two tappable option cards.
 * HomeFooter takes each HomeFooterOption value's label, drawable id and click callback. It passes
 * them to the private composable of the same name, which draws a white card with the label on the
 * left and the icon on the right.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

@Composable
fun HomeFooter(
    title: String,
    firstOption: HomeFooterOption,
    secondOption: HomeFooterOption?,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(
                start = 24.dp,
                top = 30.dp,
            ),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )

        // Each child has weight 1F, so the row's width inside its 16dp side padding is split
        // evenly. The 4dp end and start paddings leave an 8dp gap between the cards.
        Row(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // These named arguments match the private composable, not the data class constructor,
            // so this call draws a card.
            HomeFooterOption(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .weight(1F),
                title = firstOption.actionText,
                icon = painterResource(firstOption.resId),
                onClick = firstOption.onActionClick,
            )

            if (secondOption != null) {
                HomeFooterOption(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .weight(1F),
                    title = secondOption.actionText,
                    icon = painterResource(secondOption.resId),
                    onClick = secondOption.onActionClick,
                )
            } else {
                // Keeps the first option at half width when there is no second one
                Box(modifier = Modifier
                    .padding(start = 4.dp)
                    .weight(1F))
            }
        }
    }
}

/**
 * Background and clickable come before the inner padding, so the white fill and the tap area cover
 * the whole card, padding included. The caller's weight and outer padding stay outside the card.
 */
@Composable
private fun HomeFooterOption(
    modifier: Modifier,
    title: String,
    icon: Painter,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .background(color = colorResource(R.color.white))
            .clickable(onClick = onClick)
            .padding(
                horizontal = 16.dp,
                vertical = 18.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Weight 1F gives the label all the width the icon leaves, which keeps the icon at the
        // right edge.
        Text(
            text = title,
            modifier = Modifier
                .weight(1F)
                .align(Alignment.CenterVertically),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        // A null description marks the icon as decorative; the label carries the meaning.
        Image(
            painter = icon,
            contentDescription = null,
        )
    }
}
