/*
 * Declares three navigation routes without arguments, for terms updates and greenbill activation
 * steps.
 */
package ro.galsato.agentia.ui

object AccountTermsRoutes {
    val updateTerms = NavigationRoute("update_terms")
    val migrationGreenBillActivation = NavigationRoute("greenbill_activation")
    val migrationGreenBillEmailVerification = NavigationRoute("greenbill_email_verification")
}
