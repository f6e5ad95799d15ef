/*
 * Sets the app's Material typography, with Lato as the default family and body1 overridden to 14
 * sp normal-weight Lato.
 */
package ro.galsato.agentia.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val Typography = Typography(defaultFontFamily = FontFamily.Lato, body1 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.Lato))
