/*
 * Adds one lazy-list item that renders a maintenance alert card for the given Maintenance, with
 * the same 84%-of-screen width and 4 dp side padding as the error item.
 */
package ro.galsato.agentia.ui.dashboard

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

import ro.galsato.agentia.models.Maintenance

internal class MaintenanceAlertItem(
    private val maintenance: Maintenance
) : (LazyListScope) -> Unit {
    override fun invoke(lzScope: LazyListScope) {
        lzScope.item {
            // The width is read from LocalConfiguration inside the item composable, so it is
            // computed when the item is composed.
            val cardWidth = (LocalConfiguration.current.screenWidthDp * 0.84).dp
            MaintenanceAlertView(
                maintenance = maintenance,
                modifier = Modifier
                    .width(cardWidth)
                    .padding(start = 4.dp, end = 4.dp)
            )
        }
    }
}
