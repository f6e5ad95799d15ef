/*
 * Keeps one composable lambda that shows a Tooltip with the electricity icon and text, both
 * resolved from resources each time it composes.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.Tooltip

/**
 * As an object property, the lambda is created once and reused by every caller.
 */
object ComposableSingletonsIndexHeader {
    // Electricity tooltip shown in the index header
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-1`: @Composable () -> Unit =
        {
            Tooltip(
                icon = painterResource(id = R.drawable.ic_tooltip_electricity),
                text =
                    stringResource(id = R.string.tooltip_electricity),
            )
        }
}
