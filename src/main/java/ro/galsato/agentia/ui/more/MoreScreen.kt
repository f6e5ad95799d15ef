package ro.galsato.agentia.ui.more

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.LocalAppNavController
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.Loader
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.isLoading

@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun MoreScreen(
    onPlacesClick: () -> Unit,
    onAddPlaceClick: () -> Unit,
    onAccountClick: () -> Unit,
    onSupportClick: () -> Unit,
    onCardsClick: () -> Unit,
    onMessagesClick: () -> Unit,
    onToggleBottomBar: (Boolean) -> Unit,
    onUrlClick: (String) -> Unit,
    onPreferencesClick: () -> Unit,
    model: MoreViewModel = hiltViewModel(),
) {
    // Screen tracking runs on every composition of this screen.
    TrackScreen("more")
    val analytics = LocalAnalyticsService.current
    val focusManager = LocalFocusManager.current

    val keyboardController = LocalSoftwareKeyboardController.current

    // Each flow is collected separately so that a change in one state recomposes only what reads
    // it. The State holders themselves are passed down to MoreScreenContent.
    val userState = model.userFlow.collectAsState()
    val consumptionPlacesState = model.consumptionPlacesFlow.collectAsState()
    val providersState = model.providersFlow.collectAsState()
    val logoutState = model.logoutFlow.collectAsState()


    val navController = LocalAppNavController.current

    // remember without rememberSaveable means the logout popup and the selected division are lost
    // on configuration change.
    val showLogoutPopup = remember {
        mutableStateOf(false)
    }

    val showEmergencyPhonesDivision = remember {
        mutableStateOf<ContractDivision?>(null)
    }

    val coroutineScope = rememberCoroutineScope()

    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmStateChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                // confirmStateChange runs for every requested transition, including swipe-down and
                // scrim taps. Doing the cleanup here covers every way the sheet can close, not
                // only the close button.
                onToggleBottomBar.invoke(true)
                keyboardController?.hide()
                // Clearing the division on close resets the sheet content, so the next opening
                // starts from the division chosen then.
                setEmergencyPhonesDivision(showEmergencyPhonesDivision, null)
            }
            return@rememberModalBottomSheetState true
        }
    )


    // Enabled only while the sheet is not Hidden, so back presses otherwise fall through to normal
    // navigation. It repeats the cleanup from confirmStateChange because hide() runs
    // asynchronously and back must restore the bottom bar and clear the division at once.
    BackHandler(enabled = bottomSheetState.currentValue != ModalBottomSheetValue.Hidden) {
        coroutineScope.launch {
            bottomSheetState.hide()
        }
        onToggleBottomBar.invoke(true)
        keyboardController?.hide()
        focusManager.clearFocus(true)
        setEmergencyPhonesDivision(showEmergencyPhonesDivision, null)
    }

    ModalBottomSheetLayout(
        sheetContent = {
            Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
            EmergencyPhonesComponent(
                division = emergencyPhonesDivision(showEmergencyPhonesDivision),
                onClose = {
                    coroutineScope.launch {
                        // Hiding goes through the sheet state, so confirmStateChange still runs
                        // and restores the bottom bar and division.
                        bottomSheetState.hide()
                    }
                },
            )
        },
        sheetBackgroundColor = Color.Transparent,
        sheetShape = RectangleShape,
        modifier = Modifier.fillMaxSize(),
        sheetState = bottomSheetState,
        sheetElevation = 0.dp,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // The content appears only once both the user and the consumption places report
                // success. Until then nothing is drawn, and a failure in either keeps the content
                // hidden.
                AnimatedVisibility(
                    visible = allSuccess(
                        userState(userState),
                        consumptionPlacesState(consumptionPlacesState),
                    ),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    MoreScreenContent(
                        model,
                        onAddPlaceClick,
                        onUrlClick,
                        onPreferencesClick,
                        showLogoutPopup,
                        onMessagesClick,
                        userState,
                        consumptionPlacesState,
                        providersState,
                        analytics,
                        onPlacesClick,
                        onAccountClick,
                        onSupportClick,
                        onCardsClick,
                        navController,
                        onToggleBottomBar,
                        coroutineScope,
                        showEmergencyPhonesDivision,
                        bottomSheetState
                    )
                }

                // While logout is loading, a full-screen overlay with a no-op click handler and no
                // indication absorbs touches. This stops further taps on the content underneath.
                if (isLoading(logoutState(logoutState))) {
                    Loader(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(0.1f))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {},
                            )
                    )
                }
            }

        }
    )

    // The popup is closed before model.logout() runs, so the loader overlay is the only feedback
    // shown during logout. Dismissing or pressing back only clears the flag.
    if (showLogoutPopup(showLogoutPopup)) {
        val logoutTitle = stringResource(R.string.more_logout_title)
        GenericDialog(
            onDismissRequest = {
                setShowLogoutPopup(showLogoutPopup, false)
            },
            title = logoutTitle,
            positiveButton = DialogButton(
                title = stringResource(R.string.more_logout),
                onClick = {
                    analytics.logEvent("click_logout")
                    setShowLogoutPopup(showLogoutPopup, false)
                    model.logout()
                }
            ),
            negativeButton = DialogButton(
                title = stringResource(R.string.generic_back),
                onClick = {
                    setShowLogoutPopup(showLogoutPopup, false)
                }
            )
        )
    }

}
