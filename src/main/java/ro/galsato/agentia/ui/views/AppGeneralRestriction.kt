/*
 * Shows a full-screen blocking screen for each GeneralRestriction variant: no internet, general
 * error, app-wide maintenance, section maintenance, or an available app update.
 * AppGeneralRestrictionView first maps the variant to an illustration, title, body text and button
 * labels, then lays these out in a centred column with the buttons at the bottom. On entry it
 * saves the status bar's dark-icon setting and forces a transparent bar with dark icons. Except
 * for section maintenance, each button click restores the saved setting before calling the
 * caller's handler. Three previews render the no-internet, optional-update and section-maintenance
 * cases.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import ro.galsato.agentia.R
import ro.galsato.agentia.models.AppVersion
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.models.MaintenanceFeature
import ro.galsato.agentia.models.MaintenanceType
import ro.galsato.agentia.models.VersionUpdateType

@Composable
fun AppGeneralRestrictionView(
    restriction: GeneralRestriction,
    onPrimaryActionClick: () -> Unit,
    onSecondaryActionClick: () -> Unit = {}
) {
    val systemUiController = rememberSystemUiController()
    // The lambda runs before the SideEffect below changes the bar, so it captures the original
    // dark-icon flag. Because it uses rememberSaveable, that value also survives recomposition and
    // configuration changes, and the button handlers restore it.
    val isStatusBarDarkContent = rememberSaveable { mutableStateOf(systemUiController.statusBarDarkContentEnabled) }
    // SideEffect runs after every successful composition, so the transparent bar with dark icons
    // is applied again on each recomposition, not only the first time.
    SideEffect {
        systemUiController.setStatusBarColor(color = Color.Transparent, darkIcons = true)
    }
    val isSectionRestriction = restriction is GeneralRestriction.SectionMaintenance
    // Only section maintenance uses the bg_main colour resource; every other variant gets a plain
    // white surface.
    val backgroundColor = if (isSectionRestriction) colorResource(R.color.bg_main) else Color.White

    // These values are declared without initialisers, so every branch of the when below must
    // assign all six. The compiler accepts this only because the when covers every variant.
    val painter: Painter
    val info: String
    val title: String
    val primaryAction: String
    val secondaryAction: String
    val displaySecondaryAction: Boolean

    when (restriction) {
        GeneralRestriction.NoInternet -> {
            displaySecondaryAction = false

            title = stringResource(R.string.general_no_internet_title)
            info = stringResource(R.string.general_no_internet_info)

            painter = painterResource(R.drawable.illustration_nointernet)

            primaryAction = stringResource(R.string.generic_retry)
            secondaryAction = ""
        }

        GeneralRestriction.GeneralError -> {
            displaySecondaryAction = false

            title = stringResource(R.string.generic_error_title)
            info = stringResource(R.string.general_error_info)

            painter = painterResource(R.drawable.illustration_notfound)

            primaryAction = stringResource(R.string.generic_retry)
            secondaryAction = ""
        }

        is GeneralRestriction.GeneralMaintenance -> {
            // Both maintenance variants take their title and description from the Maintenance
            // model instead of string resources, so the text is whatever that object carries.
            displaySecondaryAction = false

            title = restriction.maintenance.title
            info = restriction.maintenance.description

            painter = painterResource(R.drawable.illustration_maintenance)

            primaryAction = stringResource(R.string.generic_retry)
            secondaryAction = ""
        }

        is GeneralRestriction.SectionMaintenance -> {
            displaySecondaryAction = false

            title = restriction.maintenance.title
            info = restriction.maintenance.description

            painter = painterResource(R.drawable.illustration_maintenance)

            primaryAction = stringResource(R.string.generic_retry)
            secondaryAction = ""
        }

        is GeneralRestriction.AppUpdateAvailable -> {
            // Only CRITICAL makes the update mandatory. Any other type, such as WARNING in the
            // preview, shows the "later" button. For example, with CRITICAL, isMandatory is true,
            // displaySecondaryAction is false and only the update button appears.
            val isMandatory = restriction.version.type == VersionUpdateType.CRITICAL
            displaySecondaryAction = !isMandatory

            title = stringResource(R.string.general_update_title)
            info = if (isMandatory) stringResource(R.string.general_update_mandatory_info) else stringResource(R.string.general_update_optional_info)

            painter = painterResource(R.drawable.illustration_update)

            primaryAction = stringResource(R.string.general_update_action)
            secondaryAction = if (isMandatory) "" else stringResource(R.string.general_update_later)
        }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = backgroundColor,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This spacer and the one after the texts both take weight 1f and split the free
                // height equally. The image and texts therefore sit centred in the area above the
                // buttons, and the buttons are pushed to the bottom.
                Spacer(modifier = Modifier.weight(1f))

                Image(painter = painter, contentDescription = null)

                Text(
                    modifier = Modifier.padding(start = 42.dp, top = 20.dp, end = 42.dp, bottom = 0.dp),
                    text = title,
                    fontWeight = FontWeight.Bold,
                    fontSize = 24.sp,
                    color = colorResource(R.color.text_primary),
                    textAlign = TextAlign.Center
                )

                Text(
                    modifier = Modifier.padding(start = 42.dp, top = 8.dp, end = 42.dp, bottom = 0.dp),
                    text = info,
                    fontSize = 14.sp,
                    color = colorResource(R.color.text_primary),
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.weight(1f))

                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 20.dp, end = 24.dp, bottom = 0.dp),
                    onClick = remember(restriction, systemUiController, isStatusBarDarkContent, onPrimaryActionClick) {{
                            // For section maintenance the bar is not restored, so it keeps the
                            // transparent dark-icon style after the action runs.
                            if (restriction !is GeneralRestriction.SectionMaintenance) {
                                systemUiController.setStatusBarColor(Color.Transparent, darkIcons = isStatusBarDarkContent.value)
                            }
                            onPrimaryActionClick()
                        }
                    },
                    text = primaryAction
                )

                // Only an optional update sets this flag. In every other case secondaryAction is
                // an empty string, and no button is built to show it.
                if (displaySecondaryAction) {
                    PrimaryOutlinedButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 0.dp),
                        onClick = remember(restriction, systemUiController, isStatusBarDarkContent, onSecondaryActionClick) {{
                                if (restriction !is GeneralRestriction.SectionMaintenance) {
                                    systemUiController.setStatusBarColor(Color.Transparent, darkIcons = isStatusBarDarkContent.value)
                                }
                                onSecondaryActionClick()
                            }
                        },
                        text = secondaryAction
                    )
                }

                // A fixed gap keeps the last button 24dp above the bottom edge, whether one or two
                // buttons are shown.
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    )
}

@Preview(showBackground = true)
@Composable
private fun AppGeneralRestrictionViewPreview() {
    // onSecondaryActionClick is left at its default, which is fine here because the no-internet
    // case shows no secondary button.
    AppGeneralRestrictionView(restriction = GeneralRestriction.NoInternet, onPrimaryActionClick = {})
}

@Preview(showBackground = true)
@Composable
private fun AppGeneralRestrictionViewWithSecondaryPreview() {
    // The WARNING type is not CRITICAL, so this preview shows the optional-update body text and
    // both buttons.
    AppGeneralRestrictionView(
        GeneralRestriction.AppUpdateAvailable(version = AppVersion(1, VersionUpdateType.WARNING, 3)),
        onPrimaryActionClick = {}
    )
}

@Preview(showBackground = true)
@Composable
private fun AppGeneralRestrictionViewSectionPreview() {
    // This preview exercises the one variant that uses the bg_main background and skips the
    // status-bar restore on click.
    AppGeneralRestrictionView(
        GeneralRestriction.SectionMaintenance(maintenance = Maintenance(MaintenanceFeature.INDEX, "text", "test", MaintenanceType.CRITICAL)),
        onPrimaryActionClick = {}
    )
}
