/*
 * Holds one composable lambda, run in a RowScope, that draws the index_modify string as 12 sp
 * underlined Lato text in the highlighted colour. Because it is a property of an object, it is
 * built once and the same instance goes to every caller, so Compose sees an unchanged lambda
 * across recompositions.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato

/**
 * Letter spacing is forced to 0 sp here, whereas the otherwise matching modify label in
 * ComposableSingletonsIndexWidget leaves it unset and takes it from the surrounding style.
 */
object ComposableSingletonsElectricityMultipleIndexesWidget {
    // Underlined "modify" label of the text button
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-1`: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(id = R.string.index_modify),
                color = colorResource(id = R.color.text_highlighted),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
                letterSpacing = 0.sp,
                style =
                    TextStyle(
                        textDecoration = TextDecoration.Underline,
                    ),
            )
        }
}
