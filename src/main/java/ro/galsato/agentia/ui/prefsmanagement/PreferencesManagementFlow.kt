/*
 * Hosts a nested navigation graph for the preference screens. It starts at the general screen,
 * which links to the functional, analytics and marketing screens. Each of those can pop back or
 * open a URL in a web view inside the same graph. One view model instance, made at the flow level,
 * is handed to the general, analytics and marketing screens so they share its state. The
 * functional screen receives none here.
 */
package ro.galsato.agentia.ui.prefsmanagement

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ro.galsato.agentia.ui.MainRoutes
import ro.galsato.agentia.ui.PreferencesManagementRoutes
import ro.galsato.agentia.ui.webview.WebViewScreen

/**
 * The default view model is resolved once from the caller's owner, not per destination, so the
 * screens given it all see the same instance.
 */
@Composable
fun PreferencesManagementFlow(
    viewModel: UserPreferencesViewModel = hiltViewModel()
) {
    // Remembered so the back stack survives recomposition; this controller is separate from any
    // outer one.
    val navController = rememberNavController()
    
    NavHost(
        navController = navController,
        startDestination = PreferencesManagementRoutes.generalPreferences.template,
        modifier = Modifier.fillMaxSize()
    ) {
        composable(PreferencesManagementRoutes.generalPreferences.template) {
            GeneralPreferencesScreen(
                onFunctionalPreferencesClick = {
                    navController.navigate(PreferencesManagementRoutes.functionalPreferences.action())
                },
                onAnalyticsPreferencesClick = {
                    navController.navigate(PreferencesManagementRoutes.analyticsPreferences.action())
                },
                onMarketingPreferencesClick = {
                    navController.navigate(PreferencesManagementRoutes.marketingPreferences.action())
                },
                viewModel = viewModel,
            )
        }
        
        // No view model is passed here, so this screen falls back to whatever its own default
        // supplies.
        composable(PreferencesManagementRoutes.functionalPreferences.template) {
            FunctionalPreferencesScreen(
                onBackClick = {
                    navController.popBackStack()
                },
                onUrlClick = { url ->
                    navController.navigate(MainRoutes.webView.action(mapOf("url" to url)))
                }
            )
        }
        
        composable(PreferencesManagementRoutes.analyticsPreferences.template) {
            AnalyticsPreferencesScreen(
                onBackClick = {
                    navController.popBackStack()
                },
                onUrlClick = { url ->
                    navController.navigate(MainRoutes.webView.action(mapOf("url" to url)))
                },
                viewModel = viewModel,
            )
        }
        
        composable(PreferencesManagementRoutes.marketingPreferences.template) {
            MarketingPreferencesScreen(
                onBackClick = {
                    navController.popBackStack()
                },
                onUrlClick = { url ->
                    navController.navigate(MainRoutes.webView.action(mapOf("url" to url)))
                },
                viewModel = viewModel,
            )
        }
        
        // The web view route must be registered in this graph because the URL callbacks navigate
        // with this local controller. The url argument must be present, since the non-null
        // assertion throws on a missing one.
        composable(MainRoutes.webView.template) { backStackEntry ->
            val url = backStackEntry.arguments?.getString("url")!!
            WebViewScreen(
                url = url,
                onBackClick = {
                    navController.popBackStack()
                }
            )
        }
    }
}
