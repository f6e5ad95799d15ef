/*
 * Declares the login, registration and password reset navigation routes.
 */
package ro.galsato.agentia.ui

object AuthRoutes {
    val login = NavigationRoute("auth/login")
    val register = NavigationRoute("auth/register")
    val passwordReset = NavigationRoute("auth/password_reset")
}
