/*
 * Retries a failed provider load by reading the failure held in the shared providers state; when
 * failedOrNull yields null, nothing happens.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.runtime.State

import ro.galsato.agentia.models.DistributionProvider
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failedOrNull

internal class ProvidersRetry(
    private val viewModel: MoreViewModel,
    private val providersState: State<DataState<List<DistributionProvider>>>,
) : () -> Unit {
    override fun invoke() {
        // Only failures tied to a specific place can be retried
        providersState.value.failedOrNull
            ?.let { throwable ->
                if (throwable is EmergencyProvidersPlaceException) {
                    // The place id comes from the exception itself, so the reload targets the same
                    // place that failed.
                    viewModel.loadProvidersForPlace(throwable.placeId)
                }
            }
    }
}
