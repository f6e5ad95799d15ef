/*
 * Keeps one shared composable that draws the widget close drawable as an image.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

/**
 * The null content description makes accessibility services treat the image as decorative, so it
 * gets no spoken label.
 */
@Suppress("UNUSED", "ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ConsumptionPlacesPickerLambdas {
    // region Lambda implementations
    var `lambda-1`: @Composable
    (() -> Unit) = { Image(painter = painterResource(id = R.drawable.ic_widget_close), contentDescription = null) }
    // endregion
}
