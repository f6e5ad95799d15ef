package ro.galsato.agentia.ui.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

/**
 * Space kept free above and below a menu by [DropdownMenuPositionProvider].
 */
internal val menuVerticalMargin = 48.dp

/**
 * A dropdown menu whose items are a lazy list, for lists too long for DropdownMenu: shown below
 * its anchor (or above, when there is no room) while [expanded]; a tap outside calls
 * [onDismissRequest]. A height limit in [modifier] makes the list scroll inside the menu.
 */
@Composable
fun LazyDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    properties: PopupProperties = PopupProperties(focusable = true),
    content: LazyListScope.() -> Unit,
) {
    // Nothing is composed while collapsed, so the list scroll position starts over each time the
    // menu opens.
    if (!expanded) return
    Popup(
        onDismissRequest = onDismissRequest,
        popupPositionProvider = DropdownMenuPositionProvider(DpOffset(0.dp, 0.dp), LocalDensity.current),
        properties = properties,
    ) {
        // The 8.dp elevation casts the shadow that separates the menu from the screen under it.
        Surface(elevation = 8.dp) {
            LazyColumn(modifier = modifier, contentPadding = contentPadding, content = content)
        }
    }
}
