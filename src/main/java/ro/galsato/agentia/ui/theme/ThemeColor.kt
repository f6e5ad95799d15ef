/*
 * Named color constants used directly in Compose code, such as the text selection colors in the
 * theme.
 */
package ro.galsato.agentia.ui.theme

import androidx.compose.ui.graphics.Color

object ThemeColor {
    /**
     * Each value is a packed ARGB long whose leading FF byte makes it fully opaque.
     */
    val grey = Color(0xFFF5F5F5)
    val white = Color(0xFFFFFFFF)
    val textPrimary = Color(0xFF212121)
    val textSecondary = Color(0xFF757575)
    val primary = Color(0xFF009DE9)
    val orange = Color(0xFFE07602)
    val redMandy = Color(0xFFE74A50)
    val green = Color(0xFF009934)
    val graph = Color(0xFFFAFAFA)
    val graphDivider = Color(0xFFF0F2F4)
    val graphSelectionBg = Color(0xFF1D1D1D)
    val graphPeriodPickerBorder = Color(0xFFB5C1CC)
}
