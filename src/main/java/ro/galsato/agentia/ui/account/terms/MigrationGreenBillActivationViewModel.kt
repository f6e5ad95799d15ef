/*
 * Runs the screen where a user accepts terms and turns on green bill for their consumption places.
 * On creation it loads the user, whose email becomes the default, and the places whose contract
 * accounts still lack green bill. initGreenBill, or updateTerms when the user agrees, asks
 * widgetsService for an init status that carries a token, and resendEmailValidationCode repeats
 * that request for a new code. Activation then sends that token, alone or with a typed code. The
 * email field, placesFlow and initFlow are shared state, so init and activation need a loaded
 * place list and activation needs a finished init.
 */
package ro.galsato.agentia.ui.account.terms

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.GreenBillInitStatus
import ro.galsato.agentia.models.User
import ro.galsato.agentia.services.AppNavController
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.services.WidgetsService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.success

class MigrationGreenBillActivationViewModel @Inject constructor(
    private val widgetsService: WidgetsService,
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val userService: UserService,
    private val appNavController: AppNavController,
) : BaseViewModel<Any>() {
    /**
     * Set by the user load and by initGreenBill; resend and both activation paths read it with !!
     * and need it to be set by then.
     */
    var email: String? = null
    val resendCodeStateManager = ResendCodeStateManager(this)
    val userFlow: DataFlow<User> = DataFlow.uninitialized()
    val initFlow: DataFlow<GreenBillInitStatus> = DataFlow.uninitialized()
    val resendVerificationCodeFlow: DataFlow<Unit> = DataFlow.uninitialized()
    val activationTokenFlow: DataFlow<String?> = DataFlow.uninitialized()
    val placesFlow: DataFlow<List<AccountConsumptionPlace>> = DataFlow.uninitialized()
    val acceptTermsFlow: DataFlow<Unit> = DataFlow.uninitialized()

    init {
        userFlow.executeManaged { _, _ ->
            val user = userService.awaitUser()
            this@MigrationGreenBillActivationViewModel.email = user.email
            return@executeManaged user
        }
        loadPlaces()
    }

    private fun loadPlaces() {
        placesFlow.execute { _, _ ->
            // Places that still have accounts without green bill; offered only when they all belong to one client
            val places = consumptionPlacesService.consumptionPlaces.first().places
                .filter { it.contractAccounts.any { !it.hasGreenBill } }
            // Example: places of clients 7 and 7 are kept; places of clients 7 and 9 give an empty
            // list, and so does no place at all, since zero distinct clients is not one.
            if (places.distinctBy { it.clientId }.size == 1) {
                placesFlow.success(places)
            } else {
                placesFlow.success(listOf())
            }
        }
    }

    fun initGreenBill(email: String) {
        this.email = email
        // Read before the new run starts, so a repeated init sends the token from the last
        // successful init, and the first call sends null.
        val prevGreenBillInitStatus = initFlow.value.successOrNull
        initFlow.executeManaged { _, _ ->
            resendCodeStateManager.setupTimer(0)
            // Needs placesFlow to hold a non-empty success; every place in it shares this client
            // id, so the first one stands for all.
            val clientId = placesFlow.value.success.first().clientId
            widgetsService.initGreenBill(
                email = email,
                clientId = clientId,
                token = prevGreenBillInitStatus?.token,
            )
        }
    }


    fun resendEmailValidationCode() {
        // Taken when the method is called, so the request reuses the token of the current init
        // status.
        val prevToken = initFlow.value.successOrNull?.token
        resendVerificationCodeFlow.executeManaged { _, _ ->
            try {
                resendCodeStateManager.loading()
                val clientId = placesFlow.value.success.first().clientId
                widgetsService.initGreenBill(
                    email = email!!,
                    clientId = clientId,
                    token = prevToken,
                )
                // Starts a 60-second countdown only once the request succeeds; the catch below
                // resets it to 0 and rethrows, so the error still reaches
                // resendVerificationCodeFlow.
                resendCodeStateManager.setupTimer(60.seconds.inWholeSeconds.toInt())
            } catch (e: Exception) {
                resendCodeStateManager.setupTimer(0)
                throw e
            }
        }
    }

    fun updateTerms(email: String, greenBillAgreed: Boolean) {
        acceptTermsFlow.executeManaged { _, _ ->
            try {
                val user = userService.awaitUser()
                // Terms are sent only when the user has not agreed yet; an already agreed user
                // goes straight to the next step.
                if (user.termsAgreed.not()) {
                    userService.updateTerms(greenBillAgreed)
                }
                // Agreeing starts the init in initFlow; declining only rebuilds navigation for the
                // current user.
                if (greenBillAgreed) initGreenBill(email) else reloadUserStatus()
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still stops; every other failure is
                // wrapped with the email and choice and rethrown, so acceptTermsFlow keeps them.
                if (e is CancellationException) throw e
                throw UpdateTermsException(email, greenBillAgreed, e)
            }
        }
    }

    fun activateGreenBill() {
        // Does nothing until an init has succeeded and returned a token.
        this.initFlow.value.successOrNull?.token?.let { prefix ->
            activationTokenFlow.executeManaged { _, _ ->
                val places = placesFlow.value.success
                widgetsService.activateGreenBill(
                    consumptionPlaceId = places.first().id,
                    clientId = places.first().clientId,
                    contractAccountNumbers = places.flatMap { it.contractAccounts }.map { it.accountNumber },
                    email = email!!,
                    termsAgreement = true,
                    activationToken = prefix,
                    activationCode = null
                )
            }
        }
    }

    fun reloadUserStatus() {
        launch {
            // Waits for the user in a coroutine of this view model and then sets navigation up for
            // that user.
            appNavController.setupForUser(userService.awaitUser())
        }
    }

    fun activateGreenBillWithActivationCode(activationCode: String) {
        // Places and token are read when the method is called, not when the job runs.
        val places = placesFlow.value.success
        val prefix = initFlow.value.success.token
        activationTokenFlow.executeManaged { _, _ ->
            widgetsService.activateGreenBill(
                consumptionPlaceId = places.first().id,
                clientId = places.first().clientId,
                contractAccountNumbers = places.flatMap { it.contractAccounts }.map { it.accountNumber },
                email = email!!,
                termsAgreement = true,
                activationToken = prefix,
                activationCode = activationCode,
            )
        }
    }
}
