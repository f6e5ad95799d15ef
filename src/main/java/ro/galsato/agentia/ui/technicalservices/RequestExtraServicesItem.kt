/*
 * Shows the request-extra-services widget inside a lazy list, choosing its message from the
 * permission flag.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.technicalservices.extra.RequestExtraServicesWidget

@Composable
internal fun LazyItemScope.RequestExtraServicesItem(
    canRequestExtraServices: Boolean,
    onExtraServicesRequestClick: () -> Unit,
) {
    val modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null)
        .then(
            other = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp)
        )
    // With false, it shows the missing-permissions text. With true, it shows the description text.
    // The same flag is passed on to the widget, so the message and the widget's flag always agree.
    val message = if (!canRequestExtraServices) {
        stringResource(R.string.extra_services_missing_permissions_message)
    } else {
        stringResource(R.string.extra_services_description)
    }
    RequestExtraServicesWidget(
        modifier,
        message,
        onExtraServicesRequestClick,
        canRequestExtraServices
    )
}
