/*
 * Drives turning on emailed invoices for one consumption place. It loads the user and the place
 * into flows, starts activation for an email through the widgets service, then activates with a
 * code, or at once when the address is already confirmed. initGreenBill needs the place already
 * loaded, and activation needs a finished init, because both read success values from those flows.
 * The email field is shared: it is seeded from the user, replaced by initGreenBill, and forced
 * non-null by activation and resend.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import java.util.concurrent.CancellationException

import javax.inject.Inject

import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.GreenBillInitState
import ro.galsato.agentia.models.GreenBillInitStatus
import ro.galsato.agentia.models.User
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.services.WidgetsService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.success

class AddPlacesGreenBillActivationViewModel @Inject constructor(
    private val widgetsService: WidgetsService,
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val userService: UserService,
    private val analyticsService: AnalyticsService,
) : BaseViewModel<Any>() {

    var email: String? = null

    val resendCodeStateManager = ResendCodeStateManager(this)

    val userFlow: DataFlow<User> = DataFlow.uninitialized<User>()
    val initFlow = DataFlow.uninitialized<GreenBillInitStatus>()
    val resendVerificationCodeFlow = DataFlow.uninitialized<Unit>()
    val activationTokenFlow = DataFlow.uninitialized<String>()
    val placeFlow = DataFlow.uninitialized<AccountConsumptionPlace>()

    init {
        // The user returned by the block becomes userFlow's value, and its email pre-fills the
        // field.
        executeManaged(userFlow) {
            val user = userService.awaitUser()
            email = user.email
            user
        }
    }

    // region Actions

    fun loadPlaceDetails(placeId: String, clientId: String) {
        executeManaged(placeFlow) {
            consumptionPlacesService.getConsumptionPlace(placeId, clientId)
        }
    }

    fun initGreenBill(email: String) {
        this.email = email

        // The token is read before the new request starts, so the previous init's token is sent
        // back; on the first call it is null.
        val token = initFlow.value.successOrNull?.token

        execute(initFlow) {
            resendCodeStateManager.setupTimer(0)
            analyticsService.logEvent("activate_email_invoice")
            val clientId = placeFlow.value.success.clientId
            val response = widgetsService.initGreenBill(email = email, clientId, token)
            // The response is published before the confirmed check, so activateGreenBill can read
            // this response's token from initFlow.
            success(response)
            // An already confirmed address needs no code, so activation proceeds right away
            if (response.state == GreenBillInitState.CONFIRMED) {
                activateGreenBill(null)
            }
        }
    }

    fun activateGreenBill(activationCode: String?) {
        // The place and token are captured up front, so a later init cannot change the values this
        // activation sends.
        val placeBasicDetails = placeFlow.value.success
        val token = initFlow.value.success.token
        executeManaged(activationTokenFlow) {
            try {
                val result = widgetsService.activateGreenBill(
                    consumptionPlaceId = placeBasicDetails.id,
                    clientId = placeBasicDetails.clientId,
                    contractAccountNumbers = placeBasicDetails.contractAccounts.map { it.accountNumber },
                    email = email!!,
                    termsAgreement = true,
                    activationToken = token,
                    activationCode = activationCode,
                )
                // Logged only after the service call returns without throwing.
                analyticsService.logEvent("click_change_email_invoice")
                result
            } catch (e: Throwable) {
                // Cancellation passes through unchanged instead of being reported as a failed
                // activation.
                if (e is CancellationException) throw e
                // Other errors are wrapped together with the code that was tried, or null for the
                // confirmed path.
                throw GreenBillActivationException(activationCode, e)
            }
        }
    }

    fun resendEmailValidationCode() {

        val token = initFlow.value.successOrNull?.token

        executeManaged(resendVerificationCodeFlow) {

            try {
                // If the request fails, the timer is set back to 0 before the error reaches
                // resendVerificationCodeFlow.
                resendCodeStateManager.loading()
                val currentEmail = email!!
                val clientId = placeFlow.value.success.clientId
                widgetsService.initGreenBill(email = currentEmail, clientId, token)
            } catch (e: Exception) {
                resendCodeStateManager.setupTimer(0)
                throw e
            }

            try {
                // The 60 countdown starts only once the code was sent successfully.
                resendCodeStateManager.setupTimer(60)
            } catch (e: Exception) {
                resendCodeStateManager.setupTimer(0)
                throw e
            }

        }
    }

    // endregion
}
