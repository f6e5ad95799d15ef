/*
 * Holds one shared composable lambda that draws the close-navigation icon, matching the one the
 * add-phone screen uses.
 */
package ro.galsato.agentia.ui.auth.accountvalidation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

internal object ComposableSingletonsPhoneValidationScreen {

    /**
     * No content description is set, so accessibility services do not announce this icon.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_nav_close),
            contentDescription = null,
            tint = colorResource(R.color.dark),
        )
    }
}
