/*
 * Loads and saves the agreement to personal data for technical services for a place, client and
 * pod, and reports each call's progress through its own DataFlow. loadAgreement sets its flow to
 * loading and awaits the service result. If that result failed with something other than an API
 * exception, it tries one reload. The outcome is published as success or failure and is also
 * returned. acceptTechnicalServicesAgreement sets loading, then either resets its flow and returns
 * the service's answer, or records the exception and returns false.
 */
package ro.galsato.agentia.ui.technicalservices.agreement

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.withContext
import ro.galsato.agentia.api.isApiException
import ro.galsato.agentia.services.ServicesPersonalDataAgreement
import ro.galsato.agentia.services.TechnicalServicesService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.awaitResult
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.success

@HiltViewModel
class TechnicalServicesAgreementViewModel @Inject constructor(
	private val technicalServicesService: TechnicalServicesService
) : BaseViewModel<Any>() {

	val agreementStatusFlow : DataFlow<ServicesPersonalDataAgreement?> = DataFlow.uninitialized()
	
	val saveAgreementFlow : DataFlow<Unit> = DataFlow.uninitialized()
	
	suspend fun loadAgreement(placeId : String,clientId : String,pod : String) : ServicesPersonalDataAgreement? {
		try {
			agreementStatusFlow.loading()
			val result = technicalServicesService.getServicesAgreementFlow(placeId,clientId,pod).awaitResult()
			// Non-API failures get one reload attempt
			val agreement = if (result.isFailure && result.exceptionOrNull() != null && !result.exceptionOrNull()!!.isApiException()) {
				// If the reload returns null, null is published as success and returned.
				technicalServicesService.awaitReloadServicesAgreement(placeId,clientId,pod)?.getOrThrow()
			} else {
				result.getOrThrow()
			}
			agreementStatusFlow.success(agreement)
			return agreement
		} catch (e : Exception) {
			// Covers API failures rethrown by getOrThrow as well as reload errors, so a null
			// return can mean either a failure or no agreement.
			agreementStatusFlow.failure(e)
			return null
		}
	}
	
	suspend fun acceptTechnicalServicesAgreement(placeId : String,client : String,pod : String) : Boolean {
		return withContext(coroutineContext) {
			try {
				saveAgreementFlow.loading()
				var result = (technicalServicesService.updateServicesAgreementStatus(placeId,client,pod))
				saveAgreementFlow.reset()
				result
			} catch (e : Exception) {
				saveAgreementFlow.failure(e)
				false
			}
		}
	}
	
}
