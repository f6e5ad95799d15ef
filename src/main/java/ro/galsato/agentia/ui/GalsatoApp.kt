/*
 * Root composable of the app: it hands the view model's remote config, navigation controller and
 * analytics service to every screen through composition locals, then picks one screen from the
 * current AppNav state. Error overlays and a migration popup are drawn on top of that screen.
 * Navigation state and both error states come from view model flows, so any emission recomposes
 * the tree. A separate lifecycle listener starts the app status refresh when the host starts and
 * stops it when the host stops or leaves composition.
 */
package ro.galsato.agentia.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalUriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.LocalAppNavController
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.account.deactivate.AccountDeactivatedScreen
import ro.galsato.agentia.ui.account.deactivate.AccountReactivationScreen
import ro.galsato.agentia.ui.account.terms.AccountUpdateTermsScreen
import ro.galsato.agentia.ui.auth.AuthScreen
import ro.galsato.agentia.ui.auth.accountvalidation.AccountValidationScreen
import ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.SetupConsumptionPlacesScreen
import ro.galsato.agentia.ui.onboarding.OnboardingScreen
import ro.galsato.agentia.ui.prefsmanagement.PreferencesManagementFlow
import ro.galsato.agentia.ui.views.AppGeneralRestrictionView
import ro.galsato.agentia.ui.views.GeneralRestriction
import ro.galsato.agentia.ui.webview.AppMigrationView
import ro.galsato.agentia.utils.isFailed

@OptIn(ExperimentalPagerApi::class)
@Composable
fun MyGalsatoApp(
    model: GalsatoViewModel = hiltViewModel()
) {
    // The locals wrap the whole tree, so nested screens and flows read these same instances from
    // the model without having them passed down.
    CompositionLocalProvider(
        LocalRemoteConfigService provides model.remoteConfigService,
        LocalAppNavController provides model.appNavController,
        LocalAnalyticsService provides model.analyticsService
    ) {
        // This sits outside the when, so the observer stays registered whichever screen is
        // showing.
        SetupMaintenanceLifecycleListener(model)

        // Each overlay below is shown while its collected state reports isFailed.
        val noInternetErrorState by model.noInternetErrorFlow.collectAsState()
        val generalErrorState by model.generalErrorFlow.collectAsState()

        val navState by model.appNavState.collectAsState()
        val handler = LocalUriHandler.current

        Box(modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding()) {
            // Binding the state to nav lets the is branches smart-cast it and read data such as
            // permanentDeletionDate, while object cases match by equality.
            when (val nav = navState) {
                AppNav.Onboarding -> {
                    // Closing only marks onboarding as shown; the screen changes when the model
                    // emits a new appNavState.
                    OnboardingScreen(
                        onClose = { model.setOnboardingShown() }
                    )
                }
                AppNav.Auth -> AuthScreen()
                AppNav.Anonymous -> GuestApp()
                AppNav.ValidateAccount -> AccountValidationScreen()
                // Closing this screen opens Main directly through the nav controller.
                AppNav.SetupConsumptionPlaces -> SetupConsumptionPlacesScreen(
                    onCloseClick = {
                        model.appNavController.open(AppNav.Main)
                    }
                )
                AppNav.Terms -> AccountUpdateTermsScreen()
                AppNav.Main -> MainApp()
                is AppNav.AccountDeactivated -> AccountDeactivatedScreen(
                    permanentDeletionDate = nav.permanentDeletionDate
                )

                is AppNav.AccountReactivation -> {
                    AccountReactivationScreen(permanentDeletionDate = nav.permanentDeletionDate)
                }

                is AppNav.AppUpdateAvailable -> {
                    // The primary action opens the store listing through the market URI scheme,
                    // and the secondary action hands skipping to the model.
                    AppGeneralRestrictionView(
                        restriction = GeneralRestriction.AppUpdateAvailable(
                            version = nav.appVersion
                        ),
                        onPrimaryActionClick = {
                            handler.openUri("market://details?id=ro.galsato.agentia")
                        },
                        onSecondaryActionClick = {
                            model.skipAppUpdate()
                        }
                    )
                }

                is AppNav.GeneralMaintenance -> {
                    // Maintenance offers one action, which asks the model to reload the app
                    // status.
                    AppGeneralRestrictionView(
                        restriction = GeneralRestriction.GeneralMaintenance(
                            maintenance = nav.maintenance
                        ),
                        onPrimaryActionClick = {
                            model.reloadAppStatus()
                        },
                    )
                }

                is AppNav.PreferencesManagement -> {
                    PreferencesManagementFlow()
                }

                else -> {
                    // Any AppNav value not matched above renders an empty full-size box.
                    Box(modifier = Modifier.fillMaxSize())
                }
            }

            // The overlays come after the when inside the same Box, so they draw over the current
            // screen. If both errors fail at once, the general error view is drawn above the
            // no-internet view.
            AnimatedVisibility(
                visible = noInternetErrorState.isFailed,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                AppGeneralRestrictionView(
                    restriction = GeneralRestriction.NoInternet,
                    onPrimaryActionClick = {
                        model.retryNoInternetError()
                    }
                )
            }

            AnimatedVisibility(
                visible = generalErrorState.isFailed,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                AppGeneralRestrictionView(
                    restriction = GeneralRestriction.GeneralError,
                    onPrimaryActionClick = {
                        model.retryGeneralError()
                    }
                )
            }

            // The popup shows while the model flag is set, and its action clears the flag to
            // dismiss it.
            if (model.showAppFeaturesPopup) {
                AppMigrationView(
                    action = {
                        model.showAppFeaturesPopup = false
                    },
                )
            }
        }
    }
}

/**
 * Ties app status refreshing to the lifecycle of the current lifecycle owner.
 */
@Composable
private fun SetupMaintenanceLifecycleListener(model: GalsatoViewModel) {
    val owner = LocalLifecycleOwner.current

    // Keying on owner means a new owner disposes the old observer and registers a fresh one.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    // Each start, including a return from the background, asks the model to check
                    // and start refreshing.
                    model.checkAndStartAppStatusRefresh()
                }

                Lifecycle.Event.ON_STOP -> {
                    // Refreshing pauses while the host is stopped.
                    model.stopAppStatusRefresh()
                }

                else -> Unit
            }
        }

        owner.lifecycle.addObserver(observer)
        onDispose {
            // Stopping here also ends refreshing when the composable leaves composition without an
            // ON_STOP event.
            model.stopAppStatusRefresh()
            owner.lifecycle.removeObserver(observer)
        }
    }
}
