/*
 * Builds the navigation graph for a guest user: one NavHost that starts at the home route and has
 * one composable destination per screen. Each destination wires its screen's callbacks to the
 * shared navController, where forward moves call navigate with a route built by the target's
 * action and back moves pop the back stack. Values passed through action come back out of the
 * entry's arguments bundle by key name. The analytics and marketing preference screens take one
 * view model owned by the general preferences entry, so that entry must be on the back stack
 * before either screen opens.
 */
package ro.galsato.agentia.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ro.galsato.agentia.ui.account.prefsmanagement.AccountAnalyticsPreferencesScreen
import ro.galsato.agentia.ui.account.prefsmanagement.AccountGeneralPreferencesScreen
import ro.galsato.agentia.ui.account.prefsmanagement.AccountMarketingPreferencesScreen
import ro.galsato.agentia.ui.home.HomeGuestScreen
import ro.galsato.agentia.ui.prefsmanagement.FunctionalPreferencesScreen
import ro.galsato.agentia.ui.prefsmanagement.UserPreferencesViewModel
import ro.galsato.agentia.ui.support.ContactAndSupportScreen
import ro.galsato.agentia.ui.support.contact.SendReportScreen
import ro.galsato.agentia.ui.support.contact.SendUsAMessageScreen
import ro.galsato.agentia.ui.support.questions.QuestionAnswerScreen
import ro.galsato.agentia.ui.support.questions.QuestionsScreen
import ro.galsato.agentia.ui.webview.WebViewScreen

@Composable
fun GuestApp() {
    // rememberNavController keeps the same controller across recompositions, and every navigate
    // and popBackStack callback below captures this one instance.
    val navController = rememberNavController()
    NavHost(
        modifier = Modifier.fillMaxSize(),
        navController = navController,
        startDestination = MainRoutes.home.template,
    ) {
        // Only the home destination declares navArguments here; the other destinations read their
        // values straight from the entry's arguments bundle.
        composable(
            MainRoutes.home.template,
            arguments = MainRoutes.home.navArguments
        ) {
            HomeGuestScreen(navController = navController)
        }

        composable(
            MainRoutes.contactAndSupport.template,
        ) {
            // The topic click puts both id and name in the map, and the keys "topicId" and
            // "topicName" must match the keys the questions destination reads, or that screen
            // receives null.
            ContactAndSupportScreen(
                onQuestionClick = { question ->
                    navController.navigate(MainRoutes.questionAnswer.action(question.id))
                },
                onTopicClick = { topic ->
                    navController.navigate(
                        MainRoutes.questions.action(
                            mapOf("topicId" to topic.id, "topicName" to topic.name)
                        )
                    )
                },
                onSendMessageClick = { navController.navigate(MainRoutes.sendUsAMessage.action()) },
                onReportIssueClick = { navController.navigate(MainRoutes.sendReport.action()) },
                onBackClick = { navController.popBackStack() }
            )
        }

        composable(
            MainRoutes.questions.template,
        ) {
            // Both reads are null-safe, so a missing key gives QuestionsScreen a null value
            // instead of throwing.
            val args = it.arguments
            QuestionsScreen(
                topicId = args?.getString("topicId"),
                topicName = it.arguments?.getString("topicName"),
                onQuestionClick = { question ->
                    navController.navigate(MainRoutes.questionAnswer.action(question.id))
                },
                onBackClick = { navController.popBackStack() }
            )
        }

        composable(
            MainRoutes.questionAnswer.template,
        ) {
            val args = it.arguments
            // The !! throws a NullPointerException when "id" is absent, so every route here must
            // be built by questionAnswer.action with a question id, as both question click
            // handlers do.
            QuestionAnswerScreen(
                questionId = args?.getString("id")!!,
                onBackClick = { navController.popBackStack() }
            )
        }


        composable(
            MainRoutes.sendUsAMessage.template,
        ) {
            SendUsAMessageScreen(
                onBackClick = { navController.popBackStack() },
            )
        }

        composable(
            MainRoutes.sendReport.template,
        ) {
            SendReportScreen(
                onBackClick = { navController.popBackStack() }
            )
        }

        composable(
            MainRoutes.webView.template,
        ) {
            val args = it.arguments
            // As with the question id, a missing "url" throws; the three preference screens reach
            // this route only through webView.action with a "url" map entry.
            WebViewScreen(
                args?.getString("url")!!,
                onBackClick = { navController.popBackStack() }
            )
        }

        composable(
            MainRoutes.accountGeneralPreferences.template,
        ) {
            // Each click navigates forward and leaves this entry on the back stack, which the
            // analytics and marketing destinations need for their shared view model lookup.
            AccountGeneralPreferencesScreen(
                onBackClick = { navController.popBackStack() },
                onFunctionalPreferencesClick = { navController.navigate(MainRoutes.accountFunctionalPreferences.action()) },
                onAnalyticsPreferencesClick = { navController.navigate(MainRoutes.accountAnalyticsPreferences.action()) },
                onMarketingPreferencesClick = { navController.navigate(MainRoutes.accountMarketingPreferences.action()) },
            )
        }

        composable(
            MainRoutes.accountFunctionalPreferences.template,
        ) {
            // Unlike the analytics and marketing screens, this screen is given no shared view
            // model.
            FunctionalPreferencesScreen(
                onBackClick = { navController.popBackStack() },
                onUrlClick = { url ->
                    navController.navigate(MainRoutes.webView.action(mapOf("url" to url)))
                },
            )
        }

        composable(
            MainRoutes.accountAnalyticsPreferences.template,
        ) {
            // The view model is scoped to the general preferences entry so it is shared between screens
            val parentEntry = remember(it) {
                // getBackStackEntry throws IllegalArgumentException when no entry with this route
                // is on the back stack, so opening this screen without passing through general
                // preferences crashes. remember(it) runs the lookup once for each entry.
                navController.getBackStackEntry(MainRoutes.accountGeneralPreferences.template)
            }
            // Passing the parent entry as the owner makes hiltViewModel return the same instance
            // for both preference screens, alive until the general preferences entry is popped.
            val sharedViewModel: UserPreferencesViewModel = hiltViewModel(parentEntry)
            AccountAnalyticsPreferencesScreen(
                onBackClick = { navController.popBackStack() },
                onUrlClick = { url ->
                    navController.navigate(MainRoutes.webView.action(mapOf("url" to url)))
                },
                viewModel = sharedViewModel
            )
        }

        composable(
            MainRoutes.accountMarketingPreferences.template,
        ) {
            // This must look up the same template as the analytics destination, or the two screens
            // would get separate view models.
            val parentEntry = remember(it) {
                navController.getBackStackEntry(MainRoutes.accountGeneralPreferences.template)
            }
            val sharedViewModel: UserPreferencesViewModel = hiltViewModel(parentEntry)
            AccountMarketingPreferencesScreen(
                onBackClick = { navController.popBackStack() },
                onUrlClick = { url ->
                    navController.navigate(MainRoutes.webView.action(mapOf("url" to url)))
                },
                viewModel = sharedViewModel
            )
        }

    }
}
