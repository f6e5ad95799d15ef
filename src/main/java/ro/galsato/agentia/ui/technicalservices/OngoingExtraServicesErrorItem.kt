/*
 * Shows the ongoing-services error inside a lazy list, passing the exception and a retry callback
 * to OngoingExtraServicesError, without item fade animations.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServicesError

@Composable
internal fun LazyItemScope.OngoingExtraServicesErrorItem(
    exception: Throwable,
    onRetryFailedServicesClick: () -> Unit,
) {
    OngoingExtraServicesError(
        Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null),
        exception,
        onRetryFailedServicesClick
    )
}
