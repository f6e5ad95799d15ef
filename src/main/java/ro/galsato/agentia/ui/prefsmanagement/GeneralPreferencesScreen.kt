/*
 * Builds a Compose screen for consent-style preference settings: a functional row showing a fixed
 * value, analytics and marketing rows whose switches read and flip UserPreferencesViewModel's
 * analyticsChecked and marketingChecked flags, and two buttons that call acceptUserPreferences and
 * updateUserPreferences. Opening the detail screens is left to the caller through three click
 * callbacks, so the screen never navigates on its own. The status bar is made transparent with
 * dark icons, and content is inset below it. A preview renders the screen with no-op callbacks and
 * a view model from hiltViewModel().
 */
package ro.galsato.agentia.ui.prefsmanagement

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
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
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton

/**
 * The view model is taken as a parameter rather than created here, so the caller decides which
 * instance's analytics and marketing flags this screen edits.
 */
@Composable
fun GeneralPreferencesScreen(
    onFunctionalPreferencesClick: () -> Unit,
    onAnalyticsPreferencesClick: () -> Unit,
    onMarketingPreferencesClick: () -> Unit,
    viewModel: UserPreferencesViewModel,
) {
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition, so the transparent colour and the
    // dark-icon flag (true) are reapplied on each recomposition and stay readable against the
    // white background below.
    SideEffect {
        systemUiController.setStatusBarColor(Color.Transparent, true)
    }
    // Modifier order matters: background comes before the status-bar padding, so the white fill
    // extends under the transparent status bar while the children start below it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(WindowInsets.statusBars.asPaddingValues())
    ) {
        // The 56dp logo header sits outside the scrolling column, so it stays pinned while the
        // preference content scrolls underneath.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
        ) {
            // A null contentDescription marks the logo as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = R.drawable.logo_nav_secondary),
                contentDescription = null,
                modifier = Modifier.padding(start = 20.dp, top = 12.dp)
            )
        }

        // The 24dp padding comes after verticalScroll, so it is applied inside the scrollable area
        // and scrolls with the content instead of framing a fixed viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
        ) {
            // The title and info text fill the width, so long localized strings wrap instead of
            // being cut off.
            Text(
                text = stringResource(id = R.string.preferences_management_title),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.text_primary),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato
            )
            Text(
                text = stringResource(id = R.string.preferences_management_info),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato
            )
            // The functional row has no switch: its right side is a fixed string resource, so the
            // functional setting cannot be toggled from this screen, only opened through the
            // callback.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Remembering the interaction source keeps the same instance across
                // recompositions, so press and ripple state are not lost while the row is being
                // tapped.
                val functionalPreferencesRowInteractionSource = remember {
                    MutableInteractionSource()
                }
                // Only the inner label-and-chevron row is clickable, not the spacer or the value
                // text. The ripple uses a fixed 164dp radius rather than one derived from the
                // row's measured size.
                Row(
                    Modifier.clickable (
                        interactionSource = functionalPreferencesRowInteractionSource,
                        indication = ripple(radius = 164.dp),
                        onClick = { onFunctionalPreferencesClick.invoke() }
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 2dp bottom padding is repeated on every label, value and switch, so all
                    // items in a row share the same vertical offset when centred.
                    Text(
                        text = stringResource(id = R.string.preferences_management_functional_title),
                        modifier = Modifier.padding(bottom = 2.dp),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato
                    )
                    // The chevron is decorative (null description) and only signals that tapping
                    // the label opens a further screen.
                    Icon(
                        painter = painterResource(id = R.drawable.chevron_right_secondary),
                        contentDescription = null,
                        tint = colorResource(id = R.color.primary)
                    )
                }
                // The weighted spacer takes all leftover width, pushing the value text to the
                // trailing edge whatever the label's length.
                Spacer(modifier = Modifier.weight(1.0f))
                Text(
                    text = stringResource(id = R.string.preferences_management_functional_value),
                    modifier = Modifier.padding(bottom = 2.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily.lato
                )
            }
            // Only the functional row gets a divider. The analytics and marketing rows below have
            // none between them.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                color = colorResource(id = R.color.divider_secondary)
            )
            val analyticsRowInteractionSource = remember {
                MutableInteractionSource()
            }
            // The analytics row is offset 12dp from the divider, while the marketing row later has
            // no top padding, so it sits directly under this one.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.clickable(
                        interactionSource = analyticsRowInteractionSource,
                        indication = ripple(radius = 164.dp),
                        onClick = { onAnalyticsPreferencesClick.invoke() }
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.preferences_management_analytics),
                        modifier = Modifier.padding(bottom = 2.dp),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.chevron_right_secondary),
                        contentDescription = null,
                        tint = colorResource(id = R.color.primary)
                    )
                }
                Spacer(modifier = Modifier.weight(1.0f))
                // onCheckedChange ignores the value Switch passes in and negates the view model's
                // current flag. When checked mirrors that flag, both give the same result, for
                // example analyticsChecked false, then a tap sets it to true. Toggling calls no
                // save method; only the buttons below do.
                Switch(
                    checked = viewModel.analyticsChecked,
                    onCheckedChange = {
                        viewModel.analyticsChecked = !viewModel.analyticsChecked
                    },
                    modifier = Modifier.padding(bottom = 2.dp),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = R.color.preferences_analytics_switch_checked_thumb),
                        checkedTrackColor = colorResource(id = R.color.preferences_analytics_switch_checked_background),
                        uncheckedThumbColor = colorResource(id = R.color.preferences_analytics_switch_unchecked_thumb),
                        uncheckedTrackColor = colorResource(id = R.color.preferences_analytics_switch_unchecked_background),
                    )
                )
            }
            val marketingRowInteractionSource = remember {
                MutableInteractionSource()
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.clickable(
                        interactionSource = marketingRowInteractionSource,
                        indication = ripple(radius = 164.dp),
                        onClick = { onMarketingPreferencesClick.invoke() }
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.preferences_management_marketing),
                        modifier = Modifier.padding(bottom = 2.dp),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.chevron_right_secondary),
                        contentDescription = null,
                        tint = colorResource(id = R.color.primary)
                    )
                }
                Spacer(modifier = Modifier.weight(1.0f))
                // The marketing switch reuses the analytics colour resources, so the two switches
                // look identical in both states.
                Switch(
                    checked = viewModel.marketingChecked,
                    onCheckedChange = {
                        viewModel.marketingChecked = !viewModel.marketingChecked
                    },
                    modifier = Modifier.padding(bottom = 2.dp),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = R.color.preferences_analytics_switch_checked_thumb),
                        checkedTrackColor = colorResource(id = R.color.preferences_analytics_switch_checked_background),
                        uncheckedThumbColor = colorResource(id = R.color.preferences_analytics_switch_unchecked_thumb),
                        uncheckedTrackColor = colorResource(id = R.color.preferences_analytics_switch_unchecked_background),
                    )
                )
            }
            // This spacer separates the switch rows from the two action buttons.
            Spacer(modifier = Modifier
                .weight(1.0f)
                .padding(top = 16.dp)
            )
            // The primary full-width button only delegates to acceptUserPreferences; this screen
            // does no navigation or dismissal after the click.
            PrimaryButton(
                onClick = {
                    viewModel.acceptUserPreferences()
                },
                modifier = Modifier.fillMaxWidth(),
                stringId = R.string.preferences_management_accept
            )
            // updateUserPreferences is the secondary action. Its 24dp bottom padding adds to the
            // column's own 24dp, leaving 48dp below the button at the end of the scroll.
            PrimaryOutlinedButton(
                onClick = {
                    viewModel.updateUserPreferences()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 24.dp),
                stringId = R.string.preferences_management_save
            )
        }
    }
}

/**
 * The preview passes empty lambdas, so tapping the three rows does nothing. Only the view model is
 * real, obtained through hiltViewModel().
 */
@Preview
@Composable
fun GeneralPreferencesPreview() {
    GeneralPreferencesScreen(
        onFunctionalPreferencesClick = {

        },
        onAnalyticsPreferencesClick = {

        },
        onMarketingPreferencesClick = {

        },
        viewModel = hiltViewModel()
    )
}
