/*
 * Holds one shared composable lambda that draws the close-navigation icon in the dark color.
 */
package ro.galsato.agentia.ui.auth.accountvalidation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

internal object ComposableSingletonsAddPhoneScreen {

    /**
     * A null content description leaves the icon unannounced by accessibility services.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_nav_close),
            contentDescription = null,
            tint = colorResource(R.color.dark),
        )
    }
}
