/*
 * Defines a single reusable composable lambda that shows the ic_nav_up drawable as a plain image.
 * Because it is stored as a val in an object, all callers share one instance.
 */
package ro.galsato.agentia.ui.invoices.history

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

/**
 * The image has no content description. It is centred, scaled with Fit, drawn at full opacity and
 * has no colour filter, so the drawable appears exactly as defined.
 */
object `ComposableSingletons$InvoicesHistoryScreenKt` {
    // Navigation-up icon
    internal val lambda_1: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_nav_up),
            contentDescription = null,
            modifier = Modifier,
            alignment = BiasAlignment(horizontalBias = 0.0f, verticalBias = 0.0f),
            contentScale = ContentScale.Companion.Fit,
            alpha = 1.0f,
            colorFilter = null
        )
    }
}
