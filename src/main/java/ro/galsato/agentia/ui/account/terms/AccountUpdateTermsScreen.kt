/*
 * Runs the account terms update flow as its own navigation graph, starting at the terms screen.
 * Users can open links in a web view or move on to green bill activation, which can push an email
 * verification step. The verification destination takes the Hilt view model from the activation
 * back stack entry, so both screens share one instance. That needs activation to still be on the
 * back stack when verification opens.
 */
package ro.galsato.agentia.ui.account.terms

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import ro.galsato.agentia.ui.AccountTermsRoutes
import ro.galsato.agentia.ui.MainRoutes
import ro.galsato.agentia.ui.webview.WebViewScreen

@Composable
fun AccountUpdateTermsScreen() {
    // rememberNavController keeps the same controller across recompositions, and every navigate
    // and popBackStack below goes through it.
    val navController = rememberNavController()
    NavHost(
        startDestination = AccountTermsRoutes.updateTerms.template,
        modifier = Modifier.fillMaxSize(),
        navController = navController,
    ) {
        composable(AccountTermsRoutes.updateTerms.template) {
            AccountTermsScreen(
                onUrlClick = {
                    navController.navigate(
                        MainRoutes.webView.action(
                            mapOf("url" to it)
                        )
                    )
                },
                onNavigateToGreenBill = {
                    navController.navigate(
                        route = AccountTermsRoutes.migrationGreenBillActivation.template
                    )
                },
            )
        }
        // Both link handlers fill this template through action with the clicked url. Back pops
        // only the web view and returns to whichever screen opened it.
        composable(MainRoutes.webView.template) {
            // The "url" argument is always put by both onUrlClick handlers; a navigation to
            // this route without it crashes on the non-null assertion.
            val url = it.arguments?.getString("url")!!
            WebViewScreen(
                url = url,
                onBackClick = {
                    navController.popBackStack()
                },
            )
        }
        composable(route = AccountTermsRoutes.migrationGreenBillActivation.template) {
            MigrationGreenBillActivationScreen(
                onEmailValidationRequired = {
                    navController.navigate(
                        route = AccountTermsRoutes.migrationGreenBillEmailVerification.template,
                    )
                },
                onUrlClick = {
                    navController.navigate(
                        route = MainRoutes.webView
                            .action(mapOf("url" to it)),
                    )
                },
            )
        }
        composable(
            route = AccountTermsRoutes.migrationGreenBillEmailVerification.template,
        ) {
            // Reuse the view model scoped to the activation destination
            val greenBillViewModel = it.run {
                // remember is keyed on the current entry, so the lookup runs once per entry
                // instead of on every recomposition. getBackStackEntry throws if the activation
                // route is not on the back stack.
                val parentEntry = remember(this) {
                    navController.getBackStackEntry(
                        route = AccountTermsRoutes.migrationGreenBillActivation.template,
                    )
                }
                // Passing parentEntry as the owner returns the instance made for the activation
                // screen, not a new one scoped to this entry.
                hiltViewModel<MigrationGreenBillActivationViewModel>(parentEntry)
            }

            MigrationGreenBillEmailValidationScreen(
                onBackClick = {
                    navController.popBackStack()
                },
                viewModel = greenBillViewModel,
            )
        }
    }
}
