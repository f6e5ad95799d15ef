/*
 * Adds one lazy-list item that shows the caller's text as a bold 14sp label in the primary text
 * color.
 */
package ro.galsato.agentia.ui.index.history

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato

fun LazyListScope.indexHistoryTextItem(
    text: String
) {
    item {
        // Padding is set only on start, top and bottom, and the width is not filled, so the text
        // is sized to its content and wraps at the list's edge with no end inset.
        Text(
            modifier = Modifier.padding(
                start = 24.dp,
                top = 12.dp,
                bottom = 12.dp
            ),
            text = text,
            fontFamily = FontFamily.lato,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            color = colorResource(R.color.text_primary)
        )
    }
}
