/*
 * Opens the authentication destination through the shared navigation controller whenever invoked
 * as a no-argument handler.
 */
package ro.galsato.agentia.ui.more

import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.services.AppNavController

internal class AuthNavigation(
    private val appNavController: AppNavController,
) : () -> Unit {
    override fun invoke() {
        appNavController.open(AppNav.Auth)
    }
}
