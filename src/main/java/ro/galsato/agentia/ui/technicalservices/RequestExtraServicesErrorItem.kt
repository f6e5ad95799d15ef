/*
 * Shows the request-extra-services widget when loading the personal-data agreement has failed. It
 * turns the failure into a message with errorMessageFromException.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.services.ServicesPersonalDataAgreement
import ro.galsato.agentia.ui.technicalservices.extra.RequestExtraServicesWidget
import ro.galsato.agentia.ui.views.errorMessageFromException
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed

@Composable
internal fun LazyItemScope.RequestExtraServicesErrorItem(
    agreementState: DataState<ServicesPersonalDataAgreement?>,
    onExtraServicesRequestClick: () -> Unit,
) {
    // The padding is 16dp at the start and end and 24dp at the top, added after animateItem. It
    // always passes false where RequestExtraServicesItem passes canRequestExtraServices.
    RequestExtraServicesWidget(
        Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null)
            .then(
                other = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp)
            ),
        errorMessageFromException(agreementState.failed),
        onExtraServicesRequestClick,
        false
    )
}
