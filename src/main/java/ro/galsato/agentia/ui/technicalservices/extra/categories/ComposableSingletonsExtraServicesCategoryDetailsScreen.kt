/*
 * Provides a reusable composable lambda that draws the close icon drawable.
 */
package ro.galsato.agentia.ui.technicalservices.extra.categories

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

/**
 * The null content description means accessibility services do not announce the image.
 */
internal val closeIcon: @Composable (() -> Unit) = {
    Image(
        painterResource(R.drawable.ic_nav_close),
        null
    )
}
