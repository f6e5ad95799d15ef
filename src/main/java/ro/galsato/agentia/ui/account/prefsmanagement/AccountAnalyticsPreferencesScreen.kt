/*
 * Renders a settings screen where the user turns analytics on or off and can open the cookies
 * policy. A Scaffold with a back-navigation app bar holds a column with three parts: a title row
 * with a switch, an explanatory paragraph, and an underlined link button. The switch reads its
 * state from the shared UserPreferencesViewModel and passes each toggle to it, so the screen keeps
 * no state of its own. The link's URL comes from the remote config service, which is supplied
 * through a composition local, and goes to the caller's onUrlClick callback.
 */
package ro.galsato.agentia.ui.account.prefsmanagement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Scaffold
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Switch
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
 * Navigation stays with the caller: the back icon calls onBackClick, and the link calls onUrlClick
 * with the policy URL.
 */
@Composable
fun AccountAnalyticsPreferencesScreen(
    onBackClick: () -> Unit,
    onUrlClick: (String) -> Unit,
    viewModel: UserPreferencesViewModel
) {
    // Only the service is read here during composition; cookiesPolicyUrl is read inside the click
    // lambda, so the link uses the value the service holds at the moment of the tap.
    val mRemoteConfigService = LocalRemoteConfigService.current
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = onBackClick
            )
        },
        backgroundColor = Color.White
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title and the switch share one row and are centred vertically, so the switch
            // lines up with the title even when the title wraps.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title all the width the switch does not use, so a long
                // title wraps instead of pushing the switch off screen.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.analytics_preferences_title),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 20.sp,
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Bold
                )
                // The new value passed to onCheckedChange is ignored and the view model is asked
                // to toggle. The switch only moves if analyticsChecked is state that Compose
                // observes, so a recomposition picks up the changed value.
                Switch(
                    checked = viewModel.analyticsChecked,
                    onCheckedChange = {
                        viewModel.toggleAnalyticsPreferences()
                    },
                    colors = SwitchDefaults.colors(
                        //Thumb
                        checkedThumbColor = colorResource(id = R.color.preferences_analytics_switch_checked_thumb),
                        uncheckedThumbColor = colorResource(id = R.color.preferences_analytics_switch_unchecked_thumb),
                        //Track
                        checkedTrackColor = colorResource(id = R.color.preferences_analytics_switch_checked_background),
                        uncheckedTrackColor = colorResource(id = R.color.preferences_analytics_switch_unchecked_background)
                    )
                )
            }
            // Gives the explanatory paragraph the full column width, with a 30dp gap below the
            // title row.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp),
                text = stringResource(id = R.string.analytics_preferences_info),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontFamily = FontFamily.lato,
                fontWeight = FontWeight.Normal
            )
            // Zero content padding removes TextButton's default inner padding, so the link text
            // lines up with the left edge of the paragraph above it.
            TextButton(
                modifier = Modifier.padding(top = 30.dp),
                onClick = { onUrlClick(mRemoteConfigService.cookiesPolicyUrl) },
                contentPadding = PaddingValues(0.dp),
                content = {
                    Text(
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        text = stringResource(id = R.string.analytics_preferences_see_cookies_text),
                        color = colorResource(id = R.color.link_text),
                        fontSize = 14.sp,
                        fontFamily = FontFamily.lato,
                        fontWeight = FontWeight.Bold,
                        textDecoration = TextDecoration.Underline
                    )
                }
            )
        }
    }
}

/**
 * The preview passes no-op callbacks and gets the view model through hiltViewModel, so it only
 * renders where a Hilt-aware ViewModel owner is available.
 */
@Preview
@Composable
fun AccountAnalyticsPreferencesPreview() {
    val viewModel: UserPreferencesViewModel = hiltViewModel()
    AccountAnalyticsPreferencesScreen(onBackClick = {}, onUrlClick = {}, viewModel = viewModel)
}
