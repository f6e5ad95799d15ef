/*
 * Builds a personal data agreement record for the config's place, client and pod and emits it into
 * a flow collector.
 */
package ro.galsato.agentia.services

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ServicesPersonalDataAgreement?>.emitServicesAgreement(
    config: TechnicalServicesConfig,
    service: TechnicalServicesService
) {
    val pod = config.pod
    // A missing pod yields a null emission and no API call.
    if (pod == null) {
        emit(null)
        return
    }
    val isAgreed = service
        .technicalServicesApi
        .getServicesAgreementStatus(
            placeId = config.placeId,
            clientId = config.clientId,
            pod = pod
        )

    // The API's status becomes the accepted flag, paired with the same place, client and pod that
    // were queried.
    emit(
        value =  ServicesPersonalDataAgreement(
            placeId = config.placeId,
            clientId = config.clientId,
            pod = pod,
            accepted = isAgreed
        )
    )
}
