/*
 * Renders a full-screen analytics consent page with a back-arrow top bar, a title row whose switch
 * mirrors the view model's analyticsChecked flag, an explanatory paragraph, and a link-styled
 * button for the cookies policy. State lives in the passed-in view model, and the switch writes
 * back to it, so the screen keeps no state of its own. The remote config service comes from a
 * composition local and supplies the policy URL. Navigation is left to the caller: back taps go to
 * onBackClick and the policy link goes to onUrlClick.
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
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
fun AnalyticsPreferencesScreen(
    onBackClick: () -> Unit,
    onUrlClick: (u: String) -> Unit,

    viewModel: UserPreferencesViewModel
) {
    // Read once per composition; the click lambda captures this instance and asks it for the URL
    // only when the button is tapped.
    val remoteConfigService = LocalRemoteConfigService.current

    // The content lambda's inner padding is applied before the extra 24dp, so the column starts
    // below the top bar rather than under it.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                bgColor = Color.White,
                onNavigationClick = onBackClick
            )
        },
        backgroundColor = Color.White
    ) { scaffold ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(scaffold)
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title takes weight 1f, which pushes the switch to the row's right edge whatever
            // the title's length.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.analytics_preferences_title),
                    color = colorResource(id = R.color.text_primary),
                    fontWeight = FontWeight.Bold, fontSize = 20.sp,
                    fontFamily = FontFamily.lato
                )
                // The new value handed to onCheckedChange is ignored; the handler negates the flag
                // already in the view model instead, so a tap on a false switch stores true and
                // vice versa.
                Switch(
                    checked = viewModel.analyticsChecked,
                    onCheckedChange = {
                        viewModel.analyticsChecked = !viewModel.analyticsChecked
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = R.color.preferences_analytics_switch_checked_thumb),
                        checkedTrackColor = colorResource(id = R.color.preferences_analytics_switch_checked_background),
                        uncheckedThumbColor = colorResource(id = R.color.preferences_analytics_switch_unchecked_thumb),
                        uncheckedTrackColor = colorResource(id = R.color.preferences_analytics_switch_unchecked_background)
                    )
                )
            }

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp),
                text = stringResource(id = R.string.analytics_preferences_info),
                color = colorResource(id = R.color.text_primary),
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
                fontFamily = FontFamily.lato
            )

            // Zero content padding keeps the link text flush with the paragraph's left edge
            // instead of inset by the button's default padding.
            TextButton(
                onClick = { onUrlClick(remoteConfigService.cookiesPolicyUrl) },
                modifier = Modifier.padding(top = 30.dp),
                contentPadding = PaddingValues(0.dp),
                content = {
                    Text(
                        text = buildAnnotatedString {

                            // Each pushStyle is closed by the following pop, so the prefix and the
                            // policy name get separate spans: both share color and size, but only
                            // the second is semi-bold.
                            pushStyle(
                                style = SpanStyle(
                                    color = colorResource(id = R.color.text_secondary),
                                    fontSize = 14.sp
                                )
                            )

                            append(stringResource(id = R.string.info_policy_prefix))

                            // Without this pop the semi-bold span would be pushed on top of the
                            // first one rather than replacing it.
                            pop()

                            pushStyle(
                                style = SpanStyle(
                                    fontWeight = FontWeight.SemiBold,
                                    color = colorResource(id = R.color.text_secondary),
                                    fontSize = 14.sp
                                )
                            )

                            append(stringResource(id = R.string.cookies_policy))

                            pop()
                        }
                    )
                }
            )
        }
    }
}

@Composable
@Preview
fun AnalyticsPreferencesPreview() {
    // The preview passes no-op navigation callbacks and obtains the view model through
    // hiltViewModel().
    AnalyticsPreferencesScreen(
        onBackClick = {},
        onUrlClick = {},
        viewModel = hiltViewModel()
    )
}
