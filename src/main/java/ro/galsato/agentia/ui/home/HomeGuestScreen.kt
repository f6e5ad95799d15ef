/*
 * Builds the guest-mode home shell: a Scaffold whose bottom navigation switches tabs by changing a
 * local route string, not by navigating the NavController. Each tab except More shows a restricted
 * placeholder whose action opens the Auth flow through the app-level navigator. More hands its
 * callbacks to the outer NavController for support, web views and preferences. The bottom bar's
 * visibility is shared state that More can flip, and the system back button returns to Dashboard
 * before leaving the screen.
 */
package ro.galsato.agentia.ui.home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.services.LocalAppNavController
import ro.galsato.agentia.ui.MainRoutes
import ro.galsato.agentia.ui.dashboard.restricted.DashboardRestrictedScreen
import ro.galsato.agentia.ui.dashboard.restricted.DashboardRestriction
import ro.galsato.agentia.ui.home.restricted.RestrictedScreen
import ro.galsato.agentia.ui.home.restricted.Restriction
import ro.galsato.agentia.ui.home.restricted.RestrictionScreen
import ro.galsato.agentia.ui.more.MoreScreen

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HomeGuestScreen(navController: NavController) {
    // Saveable, so the chosen tab survives configuration changes and process recreation; a fresh
    // start always lands on Dashboard.
    val selectedScreen = rememberSaveable { mutableStateOf(Screen.Dashboard.route) }
    // Read from a CompositionLocal, so an app-level navigator must be provided above this
    // composable; guest tabs use it to open Auth.
    val appNav = LocalAppNavController.current

    // Plain remember, not saveable, so after recreation the bar is visible again even if More had
    // hidden it. Only the More tab writes this value.
    val showBottomBar = remember { mutableStateOf(true) }
    NotificationsPermission()
    // Enabled only off Dashboard: pressing back on, say, Invoices switches to Dashboard, and a
    // second press on Dashboard falls through to the outer back handling.
    BackHandler(enabled = selectedScreen.value != Screen.Dashboard.route) {
        selectedScreen.value = Screen.Dashboard.route
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            // The bottom bar is hidden while the keyboard is open or when a child screen asks for it
            if (!WindowInsets.isImeVisible && showBottomBar.value) {
                // The bar is only drawn when both conditions above hold, so no space is reserved
                // for it while the keyboard is open.
                BottomNavigation(Modifier.height(56.dp)) {
                    // Tab order and labels come from homeItems. An item is marked selected when
                    // its route equals the stored route.
                    homeItems.forEach { navItem ->
                        AppBottomNavigationItem(
                            navItem,
                            selectedScreen.value == navItem.route
                        ) {
                            // The guard skips the write when the current tab is tapped again, so
                            // reselecting a tab changes no state.
                            if (navItem.route != selectedScreen.value) {
                                selectedScreen.value = navItem.route
                            }
                        }
                    }
                }
            }
        },
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            // The when has no else branch, so a route matching none of these cases leaves the
            // content area empty.
            when (selectedScreen.value) {
                Screen.Dashboard.route -> {
                    // Guest restriction; the trailing lambda is the call to action, which opens
                    // Auth on top of this screen.
                    DashboardRestrictedScreen(DashboardRestriction.GUEST, {
                        appNav.open(AppNav.Auth)
                    })
                }

                Screen.Invoices.route -> {
                    RestrictedScreen(
                        restrictionScreen = RestrictionScreen.INVOICES,
                        restriction = Restriction.GUEST,
                        {
                            appNav.open(AppNav.Auth)
                        }
                    )
                }

                Screen.Index.route -> {
                    RestrictedScreen(
                        restrictionScreen = RestrictionScreen.INDEX,
                        restriction = Restriction.GUEST,
                        {
                            appNav.open(AppNav.Auth)
                        }
                    )
                }

                Screen.Services.route -> {
                    RestrictedScreen(
                        restrictionScreen = RestrictionScreen.SERVICES,
                        restriction = Restriction.GUEST,
                        {
                            appNav.open(AppNav.Auth)
                        }
                    )
                }

                // More receives onToggleBottomBar so it can hide or show the shared bottom bar.
                // URL taps navigate to the web view route, passing the link under the "url" key.
                Screen.More.route -> MoreScreen(
                    onPlacesClick = {},
                    onAddPlaceClick = {},
                    onAccountClick = {},
                    onSupportClick = { navController.navigate(MainRoutes.contactAndSupport.action()) },
                    onCardsClick = { },
                    onMessagesClick = {},
                    onToggleBottomBar = { showBottomBar.value = it },
                    onUrlClick = { url ->
                        navController.navigate(
                            MainRoutes.webView.action(
                                mapOf("url" to url)
                            )
                        )
                    },
                    onPreferencesClick = { navController.navigate(MainRoutes.accountGeneralPreferences.action()) },
                )
            }
        }
    }
}
