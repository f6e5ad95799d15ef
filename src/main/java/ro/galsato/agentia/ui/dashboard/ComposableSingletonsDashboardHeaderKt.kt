/*
 * Holds the dashboard header's consumption-place tooltip, built from a home icon and a string
 * resource, as one lambda that is created once and reused.
 */
package ro.galsato.agentia.ui.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.Tooltip

internal object ComposableSingletonsDashboardHeaderKt {
    // Tooltip shown next to the consumption place
    internal val `lambda-1`: @Composable () -> Unit = {
        Tooltip(
            painterResource(R.drawable.ic_tooltip_home),
            stringResource(R.string.tooltip_consumption_place)
        )
    }
}
