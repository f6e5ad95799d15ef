package ro.galsato.agentia.ui.more

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.R
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.LocalRemoteConfigService

// Footer with the preferences, terms and privacy links; the logout entry is shown only when logged in.
@Composable
private fun LegalFooter(
    modifier: Modifier = Modifier,
    onUrlClick: (String) -> Unit,
    onPreferencesClick: () -> Unit,
    onLogoutClick: () -> Unit,
    loggedIn: Boolean,
) {
    val rcService = LocalRemoteConfigService.current
    val analyticsService: AnalyticsService = LocalAnalyticsService.current

    // The URLs are read once per composition, so each click opens the value current when the
    // footer last composed, not a fresh remote config lookup.
    val termsUrl = rcService.termsUrl
    val privacyUrl = rcService.privacyPolicyUrl

    Column(
        modifier = modifier.fillMaxWidth().background(Color.White).padding(top = 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each footer link logs its analytics event before running the caller's action, so the
        // event is recorded even if the action navigates away.
        LegalButton(
            onClick = {
                analyticsService.logEvent("click_preferences")
                onPreferencesClick.invoke()
            },
            text = stringResource(R.string.more_preferences),
            color = colorResource(R.color.text_primary),
        )
        LegalButton(
            onClick = {
                analyticsService.logEvent("click_terms")
                onUrlClick.invoke(termsUrl)
            },
            text = stringResource(R.string.more_terms),
            color = colorResource(R.color.text_primary),
        )
        LegalButton(
            onClick = {
                analyticsService.logEvent("click_privacy")
                onUrlClick.invoke(privacyUrl)
            },
            text = stringResource(R.string.more_privacy),
            color = colorResource(R.color.text_primary),
        )

        // Only this entry is conditional; the three links above always render, logged in or not.
        if (loggedIn) {
            // Logout logs no analytics event, unlike the other entries, and uses the red text
            // color to set it apart from the legal links.
            LegalButton(
                onClick = {
                    onLogoutClick.invoke()
                },
                text = stringResource(R.string.more_logout),
                color = colorResource(R.color.text_red),
            )
        }
    }
}
