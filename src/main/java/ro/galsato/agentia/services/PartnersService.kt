/*
 * Exposes the partner list as a flow that is loaded from PartnersApi in GlobalScope, and forwards
 * edits and detail lookups to the same API. The loaded list is reset whenever login state reports
 * logged out, and reloaded after each edit.
 */
package ro.galsato.agentia.services

import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import ro.galsato.agentia.api.endpoints.PartnersApi
import ro.galsato.agentia.models.PartnerDetails
import ro.galsato.agentia.utils.ReactiveValueFlow
import ro.galsato.agentia.utils.reactive
import ro.galsato.agentia.utils.withInterceptor

@Singleton
class PartnersService @Inject constructor(
    private val partnersApi: PartnersApi,
    private val userService: UserService,
) {
    private val partnersFlow: ReactiveValueFlow<List<PartnerDetails>> = reactive(GlobalScope) {
        withInterceptor(generalErrorInterceptor) {
            partnersApi.getPartners()
        }
    }

    init {
        // Runs in GlobalScope for as long as loginState keeps emitting, and each false emission
        // resets the partner list.
        GlobalScope.launch {
            userService.loginState().collect { isLoggedIn ->
                if (!isLoggedIn) {
                    partnersFlow.reset()
                }
            }
        }
    }

    val partners: Flow<List<PartnerDetails>>
        get() = partnersFlow

    suspend fun editPartner(
        pa: String?,
        newName: String?,
        newEmail: String?,
        newMobile: String?,
        newPhone: String?,
        agree: String?,
        file: File?
    ): Long = partnersApi.editPartner(pa, newName, newEmail, newMobile, newPhone, agree, file).also {
        // NonCancellable lets the reload finish even if the caller is cancelled after the edit
        // call returns, and the edit's Long result is still returned unchanged.
        withContext(NonCancellable) {
            reloadPartners()
        }
    }

    suspend fun reloadPartners() {
        partnersFlow.awaitReload()
    }

    suspend fun getPartnerDetails(id: String?) = partnersApi.getPartnerDetails(id)
}
