/*
 * Renders a screen where the user switches marketing consent on or off, reads an explanation and
 * opens the cookies policy. The switch reads and writes marketingChecked on the passed
 * UserPreferencesViewModel, so the consent value is held by the view model rather than by this
 * composable. Back navigation and link opening are not handled here; they are passed up through
 * the onBackClick and onUrlClick callbacks. The policy URL comes from the LocalRemoteConfigService
 * composition local.
 */
package ro.galsato.agentia.ui.prefsmanagement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import ro.galsato.agentia.R
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.EmptyAppBar

@Composable
fun MarketingPreferencesScreen(
    onBackClick: () -> Unit,
    onUrlClick: (String) -> Unit,
    viewModel: UserPreferencesViewModel
) {

    // Read once per composition; the link's click lambda below captures this value and reads
    // cookiesPolicyUrl only when tapped.
    val localRemoteConfig = LocalRemoteConfigService.current

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = onBackClick,
                bgColor = Color.White
            )
        },
        backgroundColor = Color.White,
    ) {
        // The Scaffold's inner padding is applied first so content starts below the top bar, then
        // a further 24dp margin is added on all sides.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title all width the switch does not need, which keeps the
                // switch pinned to the right edge and lets long titles wrap instead of pushing it
                // off screen.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.marketing_preferences_title),
                    fontSize = 20.sp,
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = R.color.text_primary)
                )

                // The callback ignores the value Switch passes in and negates the current view
                // model value instead, so a tap while checked is true stores false. The colours
                // reuse the resources named for the analytics switch.
                Switch(
                    checked = viewModel.marketingChecked,
                    onCheckedChange = {
                        viewModel.marketingChecked = viewModel.marketingChecked.not()
                    }, colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = R.color.preferences_analytics_switch_checked_thumb),
                        checkedTrackColor = colorResource(id = R.color.preferences_analytics_switch_checked_background),
                        uncheckedThumbColor = colorResource(id = R.color.preferences_analytics_switch_unchecked_thumb),
                        uncheckedTrackColor = colorResource(id = R.color.preferences_analytics_switch_unchecked_background),
                    )
                )
            }

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp),
                text = stringResource(id = R.string.marketing_preferences_info),
                fontSize = 14.sp,
                fontFamily = FontFamily.lato,
                fontWeight = FontWeight.Normal,
                color = colorResource(id = R.color.text_primary),
            )

            // Zero content padding removes the button's default inset, so the link text lines up
            // with the left edge of the paragraph above.
            TextButton(
                onClick = { onUrlClick(localRemoteConfig.cookiesPolicyUrl) },
                modifier = Modifier
                    .padding(top = 30.dp),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.cookies_policy),
                    fontSize = 14.sp,
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = R.color.text_link)
                )
            }
        }
    }
}

/**
 * Builds the screen with no-op callbacks and obtains the view model through hiltViewModel().
 */
@Preview(showBackground = true)
@Composable
fun MarketingPreferencesPreview() {
    MarketingPreferencesScreen(
        onBackClick = {},
        onUrlClick = {},
        viewModel = hiltViewModel()
    )
}
