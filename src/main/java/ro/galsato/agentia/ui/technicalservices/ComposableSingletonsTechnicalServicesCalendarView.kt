/*
 * Holds two composable lambdas that each draw a chevron drawable as an Image. Each is built once
 * with the object, so every use shares one instance.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

// Shared composable lambdas for the calendar month navigation buttons.
internal object ComposableSingletonsTechnicalServicesCalendarView {

    /**
     * Left chevron; the null contentDescription marks it as decorative for accessibility.
     */
    internal val `lambda-1`: @Composable () -> Unit = { Image(painter = painterResource(id = R.drawable.chevron_left), contentDescription = null) }

    /**
     * Right chevron, the mirror of lambda-1.
     */
    internal val `lambda-2`: @Composable () -> Unit = { Image(painter = painterResource(id = R.drawable.chevron_right), contentDescription = null) }
}
