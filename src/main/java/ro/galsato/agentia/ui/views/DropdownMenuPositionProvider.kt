package ro.galsato.agentia.ui.views

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Positions dropdown menus so they render as close as possible to the anchor.
 *
 * This provider prefers vertical placement relative to the anchor (below it if there is space, above otherwise) and keeps horizontal alignment with the anchor.
 *
 * @param contentOffset An optional offset for the menu's content.
 * @param density The density of the current screen, used to apply the offset.
 * @param onPositionCalculated Called with the anchor bounds and the calculated menu bounds.
 */
data class DropdownMenuPositionProvider(
    val contentOffset: DpOffset,
    val density: Density,
    val onPositionCalculated: (IntRect, IntRect) -> Unit = { _, _ -> },
) : PopupPositionProvider {

    override fun calculatePosition(anchorBounds: IntRect, windowSize: IntSize, layoutDirection: LayoutDirection, popupContentSize: IntSize): IntOffset {
        val contentOffsetX = with(density) { contentOffset.x.roundToPx() }
        val contentOffsetY = with(density) { contentOffset.y.roundToPx() }
        // The vertical margin is converted once here so every candidate below is checked in
        // pixels.
        val margin = with(density) { menuVerticalMargin.roundToPx() }

        // Prefer to stay at the same x position as the original dropdown, Otherwise, use the closest edge.
        val menuLeft = anchorBounds.left + contentOffsetX
        // Right-aligns the menu with the anchor, mirroring the content offset, so the menu ends
        // where the anchor ends.
        val menuRight = anchorBounds.right - contentOffsetX - popupContentSize.width
        val maxMenuLeft = windowSize.width - popupContentSize.width
        val preferredX = if (layoutDirection == LayoutDirection.Ltr) {
            // Last resort pins the menu to a window edge: the left edge when the anchor starts
            // off-screen to the left, otherwise the right edge.
            sequenceOf(menuLeft, menuRight, if (anchorBounds.left < 0) 0 else maxMenuLeft)
        } else {
            sequenceOf(menuRight, menuLeft, if (anchorBounds.right <= windowSize.width) 0 else maxMenuLeft)
        }
        // Takes the first candidate that fits fully inside the window; if none fit, falls back to
        // right alignment even if it overflows.
        val x = preferredX.firstOrNull { it >= 0 && it + popupContentSize.width <= windowSize.width } ?: menuRight

        // Prefer to stay directly below the anchor. Otherwise, try above it, centered on its top, then at the window bottom.
        val anchorBottom = maxOf(anchorBounds.bottom + contentOffsetY, margin)
        val anchorTop = anchorBounds.top - contentOffsetY - popupContentSize.height
        // Example: anchor top 500 and menu height 200 give a menu top of 400, so the menu
        // straddles the anchor's top edge.
        val centeredTop = anchorBounds.top - popupContentSize.height / 2
        val windowBottom = windowSize.height - popupContentSize.height - margin
        val preferredY = sequenceOf(anchorBottom, anchorTop, centeredTop, windowBottom)
        val y =
            preferredY.firstOrNull {
                // A candidate fits only if it keeps the vertical margin at both the top and bottom
                // of the window.
                it >= margin && it + popupContentSize.height <= windowSize.height - margin
            } ?: anchorTop

        // Notify the callback with the calculated positions.
        onPositionCalculated(anchorBounds, IntRect(x, y, popupContentSize.width + x, popupContentSize.height + y))

        // Both bounds passed to the callback describe the same placement returned here.
        return IntOffset(x, y)
    }
}
