/*
 * Supplies a reusable composable slot that draws the close icon, tinted with the white color
 * resource and treated as decorative through a null content description.
 */
package ro.galsato.agentia.ui.onboarding

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

internal val closeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_nav_close),
        contentDescription = null,
        tint = colorResource(id = R.color.white),
    )
}
