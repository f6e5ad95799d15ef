/*
 * Holds a composable lambda in a mutable singleton field that draws the navigation-up drawable.
 * Its content description is null, so accessibility services treat it as decorative.
 */
package ro.galsato.agentia.ui.index.prognosis

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import ro.galsato.agentia.R

object ComposableSingletonsIndexPrognosisScreen {

    // Navigation-up icon used by the prognosis screen
    internal var lambda_1: @Composable () -> Unit =
        {
            Image(
                painter = painterResource(id = R.drawable.ic_nav_up),
                contentDescription = null
            )
        }
}
