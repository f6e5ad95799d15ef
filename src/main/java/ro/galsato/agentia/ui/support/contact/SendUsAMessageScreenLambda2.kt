/*
 * Stores composable content that draws the field-delete icon; its null content description leaves
 * the image without a spoken label.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

internal val SendUsAMessageScreenLambda2: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_field_delete),
        contentDescription = null
    )
}
