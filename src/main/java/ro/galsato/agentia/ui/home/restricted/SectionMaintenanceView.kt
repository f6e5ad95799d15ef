package ro.galsato.agentia.ui.home.restricted

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

import ro.galsato.agentia.R
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.ui.views.AppGeneralRestrictionView
import ro.galsato.agentia.ui.views.GeneralRestriction
import ro.galsato.agentia.ui.views.ProgressOverlay

/**
 * Shows a full-screen maintenance restriction for one section, with a retry action and a loading
 * overlay drawn on top while a retry is in progress.
 */
@Composable
fun SectionMaintenanceView(
    loading: Boolean,
    maintenance: Maintenance,
    onRetryMaintenanceClick: () -> Unit,
    onMessagesClick: (() -> Unit)? = null,
    unreadMessagesCount: Int = 0,
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { LogoTopBar(true, unreadMessagesCount, { onMessagesClick?.invoke() }) },
        backgroundColor = colorResource(id = R.color.bg_main),
        content = {
            val backgroundColor = colorResource(id = R.color.bg_main)
            ProgressOverlay(
                loading = loading,
                overlayColor = backgroundColor,
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
                    .background(color = backgroundColor),
            ) {
                // The padding from the Scaffold keeps this content below the top bar.
                AppGeneralRestrictionView(
                    restriction = GeneralRestriction.SectionMaintenance(maintenance),
                    onPrimaryActionClick = onRetryMaintenanceClick,
                )
            }
        },
    )
}
