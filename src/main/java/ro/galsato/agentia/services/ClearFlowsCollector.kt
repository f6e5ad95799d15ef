/*
 * Listens to a stream of booleans and, whenever false arrives, empties the service's four cached
 * flow collections; true values leave them untouched.
 */
package ro.galsato.agentia.services

import kotlinx.coroutines.flow.FlowCollector

private class ClearFlowsCollector(private val service: TechnicalServicesService) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            service.inspectionFlows.clear()
            service.simplifiedInspectionFlows.clear()
            service.servicesAgreementStatusFlows.clear()
            service.ongoingExtraServicesFlows.clear()
        }
    }
}
