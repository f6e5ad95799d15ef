/*
 * Shows an account screen where the user turns marketing preferences on or off and can open the
 * cookies policy link. The view model owns the switch state and the toggle action, while the
 * screen only reads and forwards to it. Back navigation and opening a URL are passed out through
 * the two callbacks, so the host decides how to handle them. The policy URL comes from the remote
 * config service provided by the host.
 */
package ro.galsato.agentia.ui.account.prefsmanagement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import ro.galsato.agentia.R
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.prefsmanagement.UserPreferencesViewModel
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.EmptyAppBar

/**
 * The caller must pass the view model. The preview below builds one with hiltViewModel.
 */
@Composable
fun AccountMarketingPreferencesScreen(
    onBackClick: () -> Unit,
    onUrlClick: (String) -> Unit,
    viewModel: UserPreferencesViewModel,
) {
    // The remote config comes from a composition local, so whatever hosts this screen has to
    // provide LocalRemoteConfigService.
    val remoteConfig = LocalRemoteConfigService.current

    // A white top bar with only an up icon runs onBackClick. statusBarsPadding keeps the bar clear
    // of the system status bar.
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = onBackClick,
                bgColor = Color.White,
            )
        },
        backgroundColor = Color.White,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and switch share one row and are centred vertically, so the switch lines up
            // with the title's middle even when the title wraps.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With weight(1f) the title takes all width the switch leaves, which pushes the
                // switch to the row's right end. A long title wraps instead of pushing the switch
                // off screen.
                Text(
                    text = stringResource(id = R.string.marketing_preferences_title),
                    modifier = Modifier
                        .weight(1f),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 20.sp,
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Bold,
                )

                // The lambda ignores the Boolean the Switch passes and just calls
                // toggleMarketingPreferences. What the switch shows after a tap therefore depends
                // only on what viewModel.marketingChecked returns next, not on the value the
                // Switch asked for.
                Switch(
                    checked = viewModel.marketingChecked,
                    onCheckedChange = { viewModel.toggleMarketingPreferences() },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = R.color.preferences_analytics_switch_checked_thumb),
                        checkedTrackColor = colorResource(id = R.color.preferences_analytics_switch_checked_background),
                        uncheckedThumbColor = colorResource(id = R.color.preferences_analytics_switch_unchecked_thumb),
                        uncheckedTrackColor = colorResource(id = R.color.preferences_analytics_switch_unchecked_background)
                    )
                )
            }

            // The explanatory text sits 30dp below the title row and uses its full width.
            Text(
                text = stringResource(id = R.string.marketing_preferences_info),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontFamily = FontFamily.lato,
                fontWeight = FontWeight.Normal,
            )

            // Zero content padding lines the underlined link text up with the left edge of the
            // text above. The URL is read from remoteConfig when the user clicks, and onUrlClick
            // receives it unchanged.
            TextButton(
                onClick = { onUrlClick(remoteConfig.cookiesPolicyUrl) },
                contentPadding = PaddingValues(0.dp),
                modifier = Modifier.padding(top = 30.dp),
                content = {
                    Text(
                        text = stringResource(id = R.string.marketing_preferences_cookies_policy),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 14.sp,
                        fontFamily = FontFamily.lato,
                        fontWeight = FontWeight.Normal,
                        textDecoration = TextDecoration.Underline
                    )
                }
            )

        }
    }
}

/**
 * Both callbacks are no-ops, so back and link taps do nothing in the preview.
 */
@Preview
@Composable
fun AccountMarketingPreferencesPreview() {
    AccountMarketingPreferencesScreen(
        onBackClick = {},
        onUrlClick = {},
        viewModel = hiltViewModel(),
    )
}
