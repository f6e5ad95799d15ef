/*
 * Wraps a home-navigation callback as a composable lambda that takes a RowScope and draws a Home
 * icon button. Tapping the button calls the stored callback directly, so navigation stays with
 * whoever passed the callback in.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.Composable

private class AddedViewHomeIcon(
    private val onGoToHomePage: () -> Unit,
    dirty: Int
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(
        rowScope: RowScope
    ) {
        IconButton(
            onClick = onGoToHomePage
        ) { Icon(Icons.Default.Home, contentDescription = "") }
    }
}
