/*
 * Exposes a flow that re-derives a green-bill flag on every consumption-places emission, plus two
 * actions: saving the terms choice then reconfiguring navigation for the fetched user, or logging
 * out then opening the auth destination.
 */
package ro.galsato.agentia.ui.account.terms

import javax.inject.Inject

import kotlinx.coroutines.launch

import ro.galsato.agentia.models.GreenBillEmailRole
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.services.AppNavController
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

class AccountTermsViewModel @Inject constructor(
    private val userService: UserService,
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val appNavController: AppNavController
) : BaseViewModel<Any>() {

    val greenBillActivatedFlow = DataFlow.uninitialized<Boolean>().also {
        it.execute { flow, _ ->
            consumptionPlacesService.consumptionPlaces.collect { state ->
                val places = state.places.filter { it.contractAccounts.any { contractAccount -> !contractAccount.hasGreenBill } }
                val distinctPlaces = places
                    .distinctBy { it.clientId }

                // True only if the places with any non-green-bill contract account belong to
                // exactly one client and all their contract accounts have the PARTNER email role;
                // e.g. two such places with the same clientId, all PARTNER, gives true, while no
                // such places gives size 0 and false.
                val greenBillActivated = distinctPlaces.size == 1 && places.all { consumptionPlace ->
                    consumptionPlace.contractAccounts.all { it.emailRole == GreenBillEmailRole.PARTNER }
                }
                flow.success(greenBillActivated)
            }
        }
    }

    val acceptTermsFlow = DataFlow.uninitialized<Unit>()

    fun updateTerms(greenBillAgreed: Boolean) {
        acceptTermsFlow.executeManaged { _, _ ->
            userService.updateTerms(greenBillAgreed)
            // The user is read only after updateTerms returns, so navigation setup follows the
            // saved choice.
            val user = userService.awaitUser()
            appNavController.setupForUser(user)
        }
    }

    fun logout() {
        launch {
            userService.logout()
            // Navigation runs after logout completes.
            appNavController.open(AppNav.Auth)
        }
    }
}
