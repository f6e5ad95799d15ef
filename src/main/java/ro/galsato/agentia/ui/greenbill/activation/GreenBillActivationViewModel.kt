/*
 * Runs the screen that switches a customer's contracts to emailed invoices, publishing each step's
 * result through its DataFlow fields. The user is loaded at construction. loadGreenBillStatus must
 * run first, because it fills greenBillStatusFlow and sets the place and client ids. initGreenBill
 * then stores the email and requests a token into initFlow, and resendEmailValidationCode repeats
 * that request. Both activation methods read the selected status items and that token, optionally
 * sending the code the user typed.
 */
package ro.galsato.agentia.ui.greenbill.activation

import javax.inject.Inject
import ro.galsato.agentia.models.GreenBillInitStatus
import ro.galsato.agentia.models.GreenBillState
import ro.galsato.agentia.models.User
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.FeedbackService
import ro.galsato.agentia.services.SupportService
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.services.WidgetsService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.support.feedback.RateAppViewModel
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.successOrNull

class GreenBillActivationViewModel @Inject constructor(
    private val widgetsService: WidgetsService,
    private val userService: UserService,
    private val feedbackService: FeedbackService,
    private val supportService: SupportService,
    private val analyticsService: AnalyticsService,
) : BaseViewModel<Any>() {

    /**
     * The rating prompt runs in this view model's coroutine context and shares its services.
     */
    val rateAppViewModel = RateAppViewModel(coroutineContext, supportService, feedbackService, analyticsService)


    /**
     * A getter, so the feedback service is asked again on every read.
     */
    val shouldShowRateAppDialog get() = feedbackService.getShouldShowRateAppDialog()


    val resendCodeStateManager = ResendCodeStateManager(this)
    val userFlow: DataFlow<User> = DataFlow.uninitialized()

    val greenBillStatusFlow: DataFlow<List<GreenBillStatusItemViewModel>> = DataFlow.uninitialized()
    val initFlow: DataFlow<GreenBillInitStatus> = DataFlow.uninitialized()

    val resendVerificationCodeFlow: DataFlow<Unit> = DataFlow.uninitialized()

    val activationTokenFlow: DataFlow<String> = DataFlow.uninitialized()

    lateinit var consumptionPlaceId: String
    lateinit var clientId: String
    lateinit var email: String

    init {
        // Fills userFlow once, at construction.
        executeManaged(userFlow) { _, _ ->
            userService.awaitUser()
        }
    }

    fun loadGreenBillStatus(
        placeId: String,
        clientId: String,
        contractAccountNumber: String? = null,
        emailChange: Boolean = false,
    ) {
        // Both lateinit ids are assigned inside the block, so they are set only once the block
        // runs. Activation reads them, and reading an unset lateinit throws.
        execute(greenBillStatusFlow) { flow, _ ->
            consumptionPlaceId = placeId
            this@GreenBillActivationViewModel.clientId = clientId
            widgetsService.getGreenBillStatuses(placeId, clientId)
                .collect { statuses ->
                    // Already active contracts are only listed when changing the email
                    val filtered = if (emailChange) statuses else statuses.filter { it.state != GreenBillState.ACTIVE }
                    flow.success(
                        filtered.map {
                            // The second argument is true only when more than one item survives
                            // filtering: two inactive contracts give true, a single one gives
                            // false.
                            GreenBillStatusItemViewModel(
                                it,
                                filtered.size > 1
                            ).apply {
                                // Preselects the item whose contract account number matches the
                                // argument. With the default null, an item is preselected only if
                                // its own number is also null.
                                if (greenBillStatus.contractAccountNumber == contractAccountNumber) {
                                    selected = true
                                }
                            }
                        }
                    )
                }
        }
    }

    fun initGreenBill(email: String) {
        this.email = email
        // The token comes from an earlier successful init, if any; it is null on the first call.
        // It is read before the request starts.
        val token = initFlow.value.successOrNull?.token
        executeManaged(initFlow) { _, _ ->
            resendCodeStateManager.setupTimer(0)
            analyticsService.logEvent("activate_email_invoice")
            // The client id comes from the first loaded status, so the status list must be loaded
            // and non-empty, or first() throws.
            widgetsService.initGreenBill(
                email,
                greenBillStatusFlow.value.success.first().greenBillStatus.clientId,
                token
            )
        }
    }

    fun resendEmailValidationCode() {
        val token = initFlow.value.successOrNull?.token
        executeManaged(resendVerificationCodeFlow) { _, _ ->
            try {
                // Puts the resend control into its loading state while the request runs.
                resendCodeStateManager.loading()
                widgetsService.initGreenBill(
                    email,
                    greenBillStatusFlow.value.success.first().greenBillStatus.clientId,
                    token
                )
                // After a successful resend, the user must wait 60 seconds before resending again.
                resendCodeStateManager.setupTimer(60)
            } catch (e: Exception) {
                // On failure the countdown is cleared so a retry is possible right away, and the
                // exception is rethrown so the flow records the error.
                resendCodeStateManager.setupTimer(0)
                throw e
            }
        }
    }

    fun activateGreenBill() {
        // Reads success directly, where the init and resend paths use successOrNull, so a prior
        // successful init is expected.
        val token = initFlow.value.success.token
        // Sends only the selected contracts' account numbers, with no activation code.
        executeManaged(activationTokenFlow) { _, _ ->
            widgetsService.activateGreenBill(
                consumptionPlaceId,
                clientId,
                greenBillStatusFlow.value.success.filter { it.selected }
                    .map { it.greenBillStatus.contractAccountNumber },
                email,
                true,
                token,
                null,
            ).also {
                analyticsService.logEvent("click_change_email_invoice")
            }
        }
    }

    fun activateGreenBillWithActivationCode(activationCode: String) {
        // The status list is captured before the request starts, unlike activateGreenBill, which
        // reads it inside the block.
        val contractAccountNumbers = greenBillStatusFlow.value.success
        val token = initFlow.value.success.token
        executeManaged(activationTokenFlow) { _, _ ->
            widgetsService.activateGreenBill(
                consumptionPlaceId,
                clientId,
                contractAccountNumbers.filter { it.selected }
                    .map { it.greenBillStatus.contractAccountNumber },
                email,
                true,
                token,
                activationCode
            ).also {
                analyticsService.logEvent("click_change_email_invoice")
            }
        }
    }

    fun updateFeedbackDialogActions() {
        feedbackService.updateRateAppActions()
    }
}
