/*
 * Declares the navigation routes for email and phone validation; the phone steps take string query
 * arguments carrying tokens and the phone number.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavType

object AccountRequiredValidationRoutes {
    val emailValidation = NavigationRoute("account/validation/email")
    val addPhone = NavigationRoute(
        "account/add_phone",
        expectedQueries = mapOf(
            "emailToken" to NavType.StringType,
        ),
    )
    val phoneValidation = NavigationRoute(
        "account/validation/phone",
        expectedQueries = mapOf(
            "phone" to NavType.StringType,
            "phoneToken" to NavType.StringType,
        ),
    )
}
