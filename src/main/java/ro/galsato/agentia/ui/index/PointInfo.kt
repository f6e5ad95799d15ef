package ro.galsato.agentia.ui.index

import androidx.compose.ui.graphics.Color

/**
 * Mapping of a position to the corresponding color.
 */
data class PointInfo(val position: Float, val color: Color)
