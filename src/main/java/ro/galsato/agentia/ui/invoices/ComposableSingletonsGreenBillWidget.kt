/*
 * Draws the widget close icon with a null content description, so accessibility services do not
 * announce it.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

internal val greenBillWidgetLambda1: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_widget_close),
        contentDescription = null
    )
}
