/*
 * Builds the preferences management screen for an account: a title, an explanatory paragraph and
 * three rows for functional, analytics and marketing preferences. Each row has a tappable label
 * with a chevron that calls a navigation callback from the caller. On the right of each row sits
 * either a fixed text (functional) or a switch (analytics, marketing). Each switch reads its
 * checked state from UserPreferencesViewModel and calls one of its toggle methods when changed.
 * The system back gesture and the app bar's navigation icon both go to the same onBackClick, and a
 * preview composable renders the screen with callbacks that do nothing.
 */
package ro.galsato.agentia.ui.account.prefsmanagement

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import ro.galsato.agentia.ui.prefsmanagement.UserPreferencesViewModel
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.EmptyAppBar

/**
 * Navigation is left to the caller through the four callbacks, while switch state lives in
 * viewModel. By default, viewModel comes from hiltViewModel(), which scopes it to the nearest
 * ViewModelStoreOwner, so the same instance survives recomposition.
 */
@Composable
fun AccountGeneralPreferencesScreen(
    onBackClick: () -> Unit,
    onFunctionalPreferencesClick: () -> Unit,
    onAnalyticsPreferencesClick: () -> Unit,
    onMarketingPreferencesClick: () -> Unit,
    viewModel: UserPreferencesViewModel = hiltViewModel()
) {
    // The controller is remembered, so each recomposition reuses the same instance for the current
    // window instead of creating a new one.
    val systemUiController = rememberSystemUiController()

    // SideEffect runs after every successful composition, so the transparent status bar is applied
    // again each time this screen recomposes, not just the first time.
    SideEffect {
        // Dark icons are needed because the app bar and scaffold below the transparent status bar
        // are both white, and light icons would not show against them.
        systemUiController.setStatusBarColor(
            color = androidx.compose.ui.graphics.Color.Transparent,
            darkIcons = true
        )
    }

    // While this composable is in the tree, the system back press goes to onBackClick instead of
    // the default back handling. The app bar's navigation icon calls the same callback, so both
    // ways out behave the same.
    BackHandler {
        onBackClick()
    }

    // The app bar uses statusBarsPadding so its content starts below the transparent status bar,
    // and the Column applies the scaffold's paddingValues so content does not sit under the bar.
    // In the Column, padding(paddingValues) comes before verticalScroll, so that inset stays
    // fixed, while the later padding(24.dp) is inside the scroll and scrolls with the content.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = onBackClick,
                bgColor = androidx.compose.ui.graphics.Color.White
            )
        },
        backgroundColor = androidx.compose.ui.graphics.Color.White
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp)
        ) {
            // The title uses a larger 28sp bold style; the 30dp top padding on the next text
            // separates the paragraph from it.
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

            // Functional preferences row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The ripple has a fixed 164dp radius instead of a size taken from the row it is
                // drawn on.
                val indication = ripple(radius = 164.dp)
                // The interaction source is remembered so press and ripple state carry over
                // between recompositions; a new source on each pass would drop a press still in
                // progress.
                val interactionSource = remember { MutableInteractionSource() }
                // The clickable sits only on this inner Row, so only the label and chevron react
                // to taps. The spacer and the value text on the right are outside the click area.
                Row(
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = indication,
                            onClick = onFunctionalPreferencesClick
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.preferences_management_functional_title),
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
                // With weight(1f), the spacer takes all the width left over after its siblings are
                // measured, which pushes the last element to the right edge of the row.
                Spacer(modifier = Modifier.weight(1f))
                // The value comes from a fixed string resource, not from the view model, so this
                // row shows the same text whatever the stored preferences are.
                Text(
                    text = stringResource(id = R.string.preferences_management_functional_value),
                    modifier = Modifier.padding(bottom = 2.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily.lato
                )
            }

            // Only the functional row is followed by a divider; the analytics and marketing rows
            // after it have none between them.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                color = colorResource(id = R.color.divider_secondary)
            )

            // Analytics preferences row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Same fixed-radius ripple as the functional row; each row builds its own ripple
                // and interaction source, so pressing one label does not show feedback on another.
                val indication = ripple(radius = 164.dp)
                val interactionSource = remember { MutableInteractionSource() }
                // Tapping the label opens the analytics details through
                // onAnalyticsPreferencesClick, separately from the switch, which changes the value
                // in place.
                Row(
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = indication,
                            onClick = onAnalyticsPreferencesClick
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
                Spacer(modifier = Modifier.weight(1f))
                // The Boolean that the switch passes to onCheckedChange is ignored, and
                // toggleAnalyticsPreferences is called instead. The switch then shows whatever
                // analyticsChecked holds on the next composition, so the view model alone decides
                // the displayed state.
                Switch(
                    checked = viewModel.analyticsChecked,
                    onCheckedChange = {
                        viewModel.toggleAnalyticsPreferences()
                    },
                    modifier = Modifier.padding(bottom = 2.dp),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(
                            id = R.color.preferences_analytics_switch_checked_thumb
                        ),
                        checkedTrackColor = colorResource(
                            id = R.color.preferences_analytics_switch_checked_background
                        ),
                        uncheckedThumbColor = colorResource(
                            id = R.color.preferences_analytics_switch_unchecked_thumb
                        ),
                        uncheckedTrackColor = colorResource(
                            id = R.color.preferences_analytics_switch_unchecked_background
                        )
                    )
                )
            }

            // Marketing preferences row.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The marketing row has no top padding of its own, so it sits right below the
                // analytics row.
                val indication = ripple(radius = 164.dp)
                val interactionSource = remember { MutableInteractionSource() }
                // As in the other rows, only the label and chevron are clickable, and they go to
                // onMarketingPreferencesClick.
                Row(
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = indication,
                            onClick = onMarketingPreferencesClick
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
                Spacer(modifier = Modifier.weight(1f))
                // This switch reuses the analytics color resources, so both switches look the
                // same. Changing those colors changes both switches. As with analytics, the
                // reported value is ignored, and the displayed state follows marketingChecked
                // after toggleMarketingPreferences runs.
                Switch(
                    checked = viewModel.marketingChecked,
                    onCheckedChange = {
                        viewModel.toggleMarketingPreferences()
                    },
                    modifier = Modifier.padding(bottom = 2.dp),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(
                            id = R.color.preferences_analytics_switch_checked_thumb
                        ),
                        checkedTrackColor = colorResource(
                            id = R.color.preferences_analytics_switch_checked_background
                        ),
                        uncheckedThumbColor = colorResource(
                            id = R.color.preferences_analytics_switch_unchecked_thumb
                        ),
                        uncheckedTrackColor = colorResource(
                            id = R.color.preferences_analytics_switch_unchecked_background
                        )
                    )
                )
            }
        }
    }
}

/**
 * showSystemUi draws the device frame and system bars around the screen, so the status bar and app
 * bar layout can be seen in the preview.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun AccountGeneralPreferencesPreview() {
    // The preview passes no viewModel, so the default hiltViewModel() is used to get one.
    AccountGeneralPreferencesScreen(
        onBackClick = { /* Do nothing */ },
        onFunctionalPreferencesClick = { /* Do nothing */ },
        onAnalyticsPreferencesClick = { /* Do nothing */ },
        onMarketingPreferencesClick = { /* Do nothing */ }
    )
}
