/*
 * Sets up the app's Material theme: an all-white light palette with text-primary content colors,
 * the shared Typography and the square Shapes. It then overrides the text selection colors before
 * rendering the given content.
 */
@file:JvmName("ThemeKt")

package ro.galsato.agentia.ui.theme

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.colorResource
import ro.galsato.agentia.R

@Composable
fun MyGalsatoTheme(content: @Composable () -> Unit) =
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(R.color.white),
            primaryVariant = colorResource(R.color.white),
            secondary = colorResource(R.color.white),
            secondaryVariant = colorResource(R.color.white),
            background = colorResource(R.color.white),
            surface = colorResource(R.color.white),
            onPrimary = colorResource(R.color.text_primary),
            onSecondary = colorResource(R.color.text_primary)
        ),
        typography = Typography,
        shapes = Shapes
    ) {
        // Material normally derives selection colors from colors.primary, which is white here. The
        // handle and highlight therefore use ThemeColor.primary, with the highlight at 40% alpha
        // so selected text stays readable.
        val colors = TextSelectionColors(
            handleColor = ThemeColor.primary,
            backgroundColor = ThemeColor.primary.copy(alpha = 0.4f)
        )
        // Provided inside MaterialTheme's content so it overrides the selection colors
        // MaterialTheme itself provides.
        CompositionLocalProvider(LocalTextSelectionColors provides colors) {
            content()
        }
    }
