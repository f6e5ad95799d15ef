/*
 * Lazy-list item wrapper that renders the technical services header for the current place. It
 * passes through the place, divisions, installation and maintenance data along with three click
 * callbacks. It adds no layout or state of its own and only makes the header usable inside a
 * LazyItemScope.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.models.TechnicalServiceAction
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.ui.technicalservices.inspection.InstallationServicesViewModel
import ro.galsato.agentia.utils.DataState

@Composable
fun LazyItemScope.TechnicalServicesHeaderItem(
    consumptionPlacesState: ConsumptionPlacesState,
    divisionsState: DataState<Unit?>,
    installationServicesState: DataState<InstallationServicesViewModel>,
    maintenance: Maintenance?,
    onChangePlaceClick: () -> Unit,
    onTechnicalServiceActionClick: (TechnicalServiceAction) -> Unit,
    onRetryFailedServicesClick: () -> Unit
) {
    // The retry callback is renamed here: onRetryFailedServicesClick is passed to the header as
    // onRetryServicesClick.
    TechnicalServicesHeader(
        consumptionPlacesState = consumptionPlacesState,
        divisionsState = divisionsState,
        installationServicesState = installationServicesState,
        maintenance = maintenance,
        onChangePlaceClick = onChangePlaceClick,
        onTechnicalServiceActionClick = onTechnicalServiceActionClick,
        onRetryServicesClick = onRetryFailedServicesClick
    )
}
