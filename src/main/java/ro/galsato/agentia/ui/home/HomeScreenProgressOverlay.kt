/*
 * Renders the home screen content as a composable BoxScope lambda, drawing nothing until
 * allSuccess accepts both the places state and the maintenance state. Once it does, a Crossfade
 * keyed on the selected tab route picks one of five tab screens. Four of them receive the places
 * flag, the unread message count, the refresh-loading flag and a maintenance entry for their
 * feature. Callbacks either write back into the shared MutableStates for the selected tab and
 * bottom bar visibility, or navigate through the NavController.
 */
package ro.galsato.agentia.ui.home

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.models.MaintenanceFeature
import ro.galsato.agentia.ui.MainRoutes
import ro.galsato.agentia.ui.OnboardingRoutes
import ro.galsato.agentia.ui.more.MoreScreen
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.getSuccess
import ro.galsato.agentia.utils.isLoading

// Shows the selected tab once the places and maintenance data have loaded.
class HomeScreenProgressOverlay(
    private val hasPlacesState: State<DataState<Boolean>>,
    private val maintenanceState: State<DataState<List<Maintenance>>>,
    private val selectedTab: MutableState<String>,
    private val viewModel: HomeViewModel,
    private val navController: NavController,
    private val showBottomBar: MutableState<Boolean>,
    private val maintenanceRefreshState: State<DataState<Unit>>
) : @Composable BoxScope.() -> Unit {
    @Composable
    override fun invoke(box: BoxScope) {
        // The result is read again on each recomposition, so the tabs appear as soon as both
        // states change to success.
        val loadingAll = allSuccess(hasPlacesState.value, maintenanceState.value)
        // No else branch exists, so while either state has not passed the allSuccess check, this
        // overlay adds nothing to the box.
        if (loadingAll) {
            // The target value is the route string, and a change to selectedTab.value from any
            // callback below animates the swap. A route that matches no branch renders an empty
            // frame.
            Crossfade(
                selectedTab.value,
                modifier = Modifier.fillMaxSize()
            ) { target ->
                when (target) {
                    // Maintenance lookup takes the first entry in list order whose feature is
                    // DASHBOARD or GENERAL. For example, with a GENERAL entry listed before a
                    // DASHBOARD one, the GENERAL entry is passed. With neither present, the value
                    // is null.
                    Screen.Dashboard.route -> {
                        // Choosing a consumption place only switches the tab to Invoices by
                        // writing selectedTab, with no navigation.
                        Dashboard(
                            navController = navController,
                            hasPlaces = hasPlacesState.value.getSuccess(),
                            numberOfNewMessages = viewModel.unreadMessagesCount,
                            isMaintenanceRefreshLoading = maintenanceRefreshState.value.isLoading(),
                            maintenance = maintenanceState.value.getSuccess().firstOrNull { it.feature == MaintenanceFeature.DASHBOARD || it.feature == MaintenanceFeature.GENERAL },
                            onMaintenanceRefresh = { viewModel.refreshMaintenanceData() },
                            onChooseConsumptionPlace = {
                                selectedTab.value = Screen.Invoices.route
                            }
                        )
                    }

                    // Invoices and Dashboard refresh through refreshMaintenanceData, while Index
                    // and Services call reloadAppStatus instead.
                    Screen.Invoices.route -> {
                        // Consumption places open as a separate destination on the back stack, not
                        // as a tab.
                        Invoices(
                            hasPlaces = hasPlacesState.value.getSuccess(),
                            numberOfNewMessages = viewModel.unreadMessagesCount,
                            navController = navController,
                            isMaintenanceRefreshLoading = maintenanceRefreshState.value.isLoading(),
                            maintenance = maintenanceState.value.getSuccess().firstOrNull { it.feature == MaintenanceFeature.INVOICES || it.feature == MaintenanceFeature.GENERAL },
                            onMaintenanceRefresh = { viewModel.refreshMaintenanceData() },
                            onBottomBarVisibilityChange = {
                                showBottomBar.value = it
                            },
                            onConsumptionPlacesClick = {
                                navController.navigate(MainRoutes.consumptionPlaces.action())
                            }
                        )
                    }

                    // Matches INDEX or GENERAL maintenance entries. The refresh callback here is
                    // reloadAppStatus rather than refreshMaintenanceData.
                    Screen.Index.route -> {
                        Index(
                            hasPlaces = hasPlacesState.value.getSuccess(),
                            numberOfNewMessages = viewModel.unreadMessagesCount,
                            navController = navController,
                            isMaintenanceRefreshLoading = maintenanceRefreshState.value.isLoading(),
                            maintenance = maintenanceState.value.getSuccess().firstOrNull { it.feature == MaintenanceFeature.INDEX || it.feature == MaintenanceFeature.GENERAL },
                            onMaintenanceRefresh = { viewModel.reloadAppStatus() },
                            onBottomBarVisibilityChange = {
                                showBottomBar.value = it
                            },
                        )
                    }

                    // Services takes no bottom bar callback, so the bar keeps whatever visibility
                    // the previous tab last set.
                    Screen.Services.route -> {
                        Services(
                            hasPlaces = hasPlacesState.value.getSuccess(),
                            numberOfNewMessages = viewModel.unreadMessagesCount,
                            navController = navController,
                            isMaintenanceRefreshLoading = maintenanceRefreshState.value.isLoading(),
                            maintenance = maintenanceState.value.getSuccess().firstOrNull { it.feature == MaintenanceFeature.TECHNICAL_SERVICES || it.feature == MaintenanceFeature.GENERAL },
                            onMaintenanceRefresh = { viewModel.reloadAppStatus() },
                        )
                    }

                    // The More tab receives no places, maintenance or unread data. Each of its
                    // callbacks navigates to another route or toggles the bottom bar.
                    Screen.More.route -> {
                        MoreScreen(
                            onNotificationClick = {
                                navController.navigate(MainRoutes.sendNotification.action())
                            },
                            onMessagesClick = {
                                navController.navigate(MainRoutes.messages.action())
                            },
                            onAlertsClick = {
                                navController.navigate(MainRoutes.alerts.action())
                            },
                            onAppointmentsClick = {
                                navController.navigate(MainRoutes.appointments.action())
                            },
                            onSettingsClick = {
                                navController.navigate(MainRoutes.settings.action())
                            },
                            onProfileClick = {
                                navController.navigate(MainRoutes.profile.action())
                            },
                            onBottomBarVisibilityChange = {
                                showBottomBar.value = it
                            },
                            onNameClick = {
                                navController.navigate(
                                    MainRoutes.contacts.action()
                                )
                            },
                            onLogoutClick = {
                                navController.navigate(OnboardingRoutes.launcher.action()) {
                                    // If the launcher route is already on the back stack, every
                                    // entry above it and, because inclusive is set, the launcher
                                    // entry itself are popped before a fresh launcher is pushed.
                                    popUpTo(OnboardingRoutes.launcher.action()) {
                                        inclusive = true
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
