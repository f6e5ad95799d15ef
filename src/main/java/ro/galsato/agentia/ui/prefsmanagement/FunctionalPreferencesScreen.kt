/*
 * Renders a read-only screen about functional preferences: a top bar with a back icon, a title row
 * with a fixed value label, an explanatory paragraph and a text link. The screen keeps no state of
 * its own. Both user actions go back to the caller through the two lambdas. The link's URL is read
 * from the remote config service only when the link is tapped, not when the screen is composed.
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
import ro.galsato.agentia.R
import ro.galsato.agentia.services.RemoteConfigService
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.EmptyAppBar

/**
 * The back icon calls onBackClick directly. onUrlClick receives the cookies policy URL, so the
 * caller decides how to open it, for example in a browser or an in-app web view.
 */
@Composable
fun FunctionalPreferencesScreen(onBackClick: () -> Unit, onUrlClick: (url: String) -> Unit) {
    // The service comes from a composition local, so any caller, including the preview, must run
    // inside a composition where LocalRemoteConfigService provides a value.
    val service: RemoteConfigService = LocalRemoteConfigService.current
    // The Scaffold passes inner padding as `it` to reserve room for the top bar. The column
    // applies that padding first and then adds its own 24dp margin. Without `.padding(it)`, the
    // content would be drawn under the app bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(R.drawable.ic_nav_up),
                onNavigationClick = onBackClick,
                bgColor = Color.White
            )
        },
        backgroundColor = Color.White,
        content = {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The weight of 1f gives the title all the width the value label leaves free.
                    // A long title therefore wraps onto more lines instead of squeezing the label
                    // or pushing it off screen.
                    Text(
                        text = stringResource(R.string.preferences_management_functional_title),
                        modifier = Modifier.weight(1f),
                        color = colorResource(R.color.text_primary),
                        fontSize = 20.sp,
                        fontFamily = FontFamily.lato,
                        fontWeight = FontWeight.Bold
                    )

                    // The value shown is a fixed string resource, not a stored setting, so it
                    // reads the same every time the screen opens.
                    Text(
                        text = stringResource((R.string.preferences_management_functional_value)),
                        modifier = Modifier.padding(start = 16.dp),
                        color = colorResource(R.color.text_primary),
                        fontSize = 14.sp,
                        fontFamily = FontFamily.lato,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                Text(
                    text = stringResource(R.string.functional_preferences_info),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 30.dp),
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Normal
                )

                // Zero content padding removes the button's default inset. This lines the link
                // text up with the left edge of the paragraph above it.
                TextButton(
                    onClick = { onUrlClick(service.cookiesPolicyUrl) },
                    modifier = Modifier.padding(top = 20.dp),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Text(
                        text = stringResource(R.string.functional_preferences_link),
                        color = colorResource(R.color.text_primary),
                        fontSize = 14.sp,
                        fontFamily = FontFamily.lato,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    )
}

@Preview(showBackground = true)
@Composable
fun FunctionalPreferencesPreview() {
    // The callbacks here are empty, so tapping the back icon or the link in the preview does
    // nothing.
    FunctionalPreferencesScreen(onBackClick = {}, onUrlClick = {})
}
