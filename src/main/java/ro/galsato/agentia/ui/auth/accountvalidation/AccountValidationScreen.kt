/*
 * Runs the account-validation flow in its own nested navigation graph: email validation, then
 * adding a phone, then phone validation. Each step passes its results to the next as route query
 * values (emailToken, then phone and phoneToken), which the next step reads back from its back
 * stack entry's arguments. The flow is left through the app-level controller from
 * LocalAppNavController, going to SetupConsumptionPlaces when the add-phone step is closed or when
 * phone validation finishes or is skipped.
 */
package ro.galsato.agentia.ui.auth.accountvalidation

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.services.LocalAppNavController
import ro.galsato.agentia.ui.AccountRequiredValidationRoutes
import ro.galsato.agentia.ui.theme.ThemeColor

@Composable
fun AccountValidationScreen() {

    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful recomposition, so the status bar is set back to white
    // whenever this screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(ThemeColor.white)
    }

    // localNavController holds only this flow's steps, while navController is the app-wide one,
    // used only to leave the flow.
    val localNavController = rememberNavController()
    val navController = LocalAppNavController.current
    // statusBarsPadding keeps every step's content below the status bar.
    NavHost(
        navController = localNavController,
        startDestination = AccountRequiredValidationRoutes.emailValidation.template,
        modifier = Modifier.statusBarsPadding()
    ) {
        // Start destination; a validated email pushes the add-phone step with the token as its
        // emailToken query.
        composable(route = AccountRequiredValidationRoutes.emailValidation.template) {
            EmailValidationScreen(
                onEmailValidated = { emailToken: String ->
                    localNavController.navigate(AccountRequiredValidationRoutes.addPhone.action(queries = mapOf("emailToken" to emailToken)))
                },
            )
        }

        // The emailToken argument must be present, or the !! throws; closing exits to
        // SetupConsumptionPlaces without validating a phone.
        composable(
            route = AccountRequiredValidationRoutes.addPhone.template,
        ) { backStackEntry ->
            AddPhoneScreen(
                emailToken = backStackEntry.arguments?.getString("emailToken")!!,
                onValidatePhone = { phone: String, phoneToken: String ->
                    localNavController.navigate(
                        AccountRequiredValidationRoutes.phoneValidation.action(
                            queries = mapOf(
                                "phone" to phone,
                                "phoneToken" to phoneToken
                            )
                        )
                    )
                },
                onCloseClick = {
                    navController.open(AppNav.SetupConsumptionPlaces)
                }
            )

        }

        // onBackClick pops one entry, which goes back to the add phone step. phone and phoneToken
        // must both be present, or the !! throws.
        composable(
            route = AccountRequiredValidationRoutes.phoneValidation.template,
        ) { backStackEntry ->
            PhoneValidationScreen(
                phone = backStackEntry.arguments?.getString("phone")!!,
                phoneToken = backStackEntry.arguments?.getString("phoneToken")!!,
                onPhoneValidated = {
                    navController.open(AppNav.SetupConsumptionPlaces)
                },
                onSkipClick = {
                    navController.open(AppNav.SetupConsumptionPlaces)
                },
                onBackClick = {
                    localNavController.popBackStack()
                },
            )
        }
    }

}
