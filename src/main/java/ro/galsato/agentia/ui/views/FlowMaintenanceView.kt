/*
 * Shows a full-screen maintenance screen for one section: a top bar holding only a close button,
 * and below it the shared restriction view built from the given maintenance, drawn inside a
 * progress overlay that depends on the loading flag.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource

import ro.galsato.agentia.R
import ro.galsato.agentia.models.Maintenance

/**
 * Holds no state of its own: the loading flag comes from the caller, and retry and close only
 * forward to the caller's lambdas.
 */
@Composable
fun FlowMaintenanceView(loading: Boolean, maintenance: Maintenance, onRetryMaintenanceClick: () -> Unit, onCloseClick: () -> Unit) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                Modifier.statusBarsPadding(),
                null,
                {},
            ) {
                IconButton(onClick = onCloseClick) {
                    Icon(imageVector = ImageVector.vectorResource(R.drawable.baseline_close_24), contentDescription = "")
                }
            }
        },
        backgroundColor = colorResource(R.color.bg_main),
        content = {
            ProgressOverlay(loading, Modifier.fillMaxSize().padding(it).background(colorResource(R.color.bg_main)), overlayColor = colorResource(R.color.bg_main)) {
                // Wraps the maintenance as SectionMaintenance, not GeneralMaintenance, so the
                // shared view shows the section-level case, and its primary action runs the retry
                // callback.
                AppGeneralRestrictionView(restriction = GeneralRestriction.SectionMaintenance(maintenance), onPrimaryActionClick = onRetryMaintenanceClick)
            }
        },
    )
}
