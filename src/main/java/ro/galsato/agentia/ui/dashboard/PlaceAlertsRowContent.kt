/*
 * Fills a lazy list with two shimmer placeholder cards sized like the real alert cards: 84% of the
 * screen wide, with 4 dp side padding and a fixed 112 dp height.
 */
package ro.galsato.agentia.ui.dashboard

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

import ro.galsato.agentia.ui.views.IconHeaderWidgetShimmer

internal object PlaceAlertsRowContent : (LazyListScope) -> Unit {
    override fun invoke(lzScope: LazyListScope) {
        // Two shimmer placeholder cards
        val placeholders = listOf(1, 2)

        // The list values are never read; only the list's size, two, decides how many cards
        // appear.
        lzScope.items(placeholders) {
            val cardWidth = (LocalConfiguration.current.screenWidthDp * 0.84).dp
            IconHeaderWidgetShimmer(
                modifier = Modifier
                    .width(cardWidth)
                    .padding(start = 4.dp, end = 4.dp)
                    .height(112.dp)
            )
        }
    }
}
