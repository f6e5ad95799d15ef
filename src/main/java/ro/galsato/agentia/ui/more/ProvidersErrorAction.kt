/*
 * Builds the retry callback for a failed providers lookup. It reads the failure from the providers
 * state and picks the place or the address callback by the failure's type.
 */
package ro.galsato.agentia.ui.more

import ro.galsato.agentia.models.DistributionProvider
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed

private class ProvidersErrorAction(
    private val providersState: DataState<List<DistributionProvider>>,
    private val onSelectPlace: (String, String) -> Unit,
    private val onSelectAddress: (String, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Retries the providers lookup with the place or address carried by the failure
        when (val ex = providersState.failed) {
            is EmergencyProvidersPlaceException -> onSelectPlace(ex.placeId, ex.city)
            is EmergencyProvidersAddressException -> onSelectAddress(ex.districtCode, ex.city)
        }
    }
}
