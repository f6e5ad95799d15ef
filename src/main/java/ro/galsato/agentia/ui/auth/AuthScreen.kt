/*
 * Builds the authentication flow: it sets the status bar to white, then hosts a navigation graph
 * that starts at login. Login can move forward to register or password reset, register can open a
 * web view for a given url, and back callbacks pop the shared back stack.
 */
package ro.galsato.agentia.ui.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.ui.AuthRoutes
import ro.galsato.agentia.ui.MainRoutes
import ro.galsato.agentia.ui.auth.login.LoginScreen
import ro.galsato.agentia.ui.auth.passwordreset.PasswordResetScreen
import ro.galsato.agentia.ui.auth.register.RegisterScreen
import ro.galsato.agentia.ui.theme.ThemeColor
import ro.galsato.agentia.ui.webview.WebViewScreen

@Composable
fun AuthScreen() {
    val systemUiController: SystemUiController = rememberSystemUiController()
    // SideEffect runs after each successful composition, so the white color is reapplied whenever
    // AuthScreen recomposes.
    SideEffect {
        systemUiController.run {
            setStatusBarColor(
                color = ThemeColor.white,
            )
        }
    }

    // Remembered so the back stack survives recomposition; every callback below navigates through
    // this one controller.
    val navController = rememberNavController()

    // Templates are the route patterns that destinations match on, while action() builds the
    // concrete route string to navigate to.
    NavHost(navController, startDestination = AuthRoutes.login.template) {

        composable(route = AuthRoutes.login.template) {
            LoginScreen(
                onResetPassword = { navController.navigate(AuthRoutes.passwordReset.action()) },
                onRegister = { navController.navigate(AuthRoutes.register.action()) },
            )
        }

        // A link in the form pushes the web view on top of register, so popping back from it
        // returns to the register form.
        composable(route = AuthRoutes.register.template) {
            RegisterScreen(
                onUrlClick = { url ->
                    navController.navigate(MainRoutes.webView.action(queries = mapOf("url" to url)))
                },
                onBackClick = { navController.popBackStack() },
            )
        }

        composable(route = AuthRoutes.passwordReset.template) {
            PasswordResetScreen(
                onBackClick = { navController.popBackStack() },
            )
        }

        // The url argument must be present, because the force unwrap throws NullPointerException
        // when it is missing.
        composable(route = MainRoutes.webView.template) { backstackEntry ->
            val url = backstackEntry.arguments?.getString("url")!!
            WebViewScreen(url = url, onBackClick = { navController.popBackStack() })
        }
    }
}
