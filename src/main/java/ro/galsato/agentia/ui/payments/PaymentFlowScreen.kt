/*
 * Builds the invoice payment screen in Jetpack Compose. PaymentFlowScreen waits for the
 * maintenance check to succeed, then shows either a maintenance view or PaymentSelectScreen.
 * PaymentSelectScreen loads the invoices and works out the selected invoices and the total to pay
 * from model.displayedItems. It drives a modal bottom sheet through a saveable sheetState that
 * moves between partial payment, summary, card choice and contract places. Dialogs are drawn on
 * top from the payment link, payment status and category flows, and each dialog goes away once its
 * button resets the flow that produced it.
 */
package ro.galsato.agentia.ui.payments

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.appDecimalFormat
import ro.galsato.agentia.appLocale
import ro.galsato.agentia.models.PaymentError
import ro.galsato.agentia.models.PaymentPending
import ro.galsato.agentia.models.PaymentSuccess
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.ui.invoices.DownloadFileInfo
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.FlowMaintenanceView
import ro.galsato.agentia.ui.views.errorMessageFromException
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.orZero

/**
 * Formats a date as two-digit day, two-digit month and four-digit year, separated by dots, using
 * appLocale. It is used only for the date line in the payment success dialog.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    .withLocale(appLocale)

/**
 * Entry point of the payment flow. It takes the invoice ids to pay, a callback that opens a
 * payment link, and a back callback.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaymentFlowScreen(
    model: PaymentFlowViewModel = hiltViewModel(),
    invoiceIds: List<String>,
    onNavigateToPayment: (String) -> Unit,
    onBackClick: () -> Unit,
) {
    TrackScreen("payment")

    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition, so the transparent status bar with dark
    // icons is set again each time this screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }

    val maintenanceState by model.maintenanceFlow.collectAsState()
    val maintenanceRefreshState by model.maintenanceRefreshFlow.collectAsState()

    // Draws nothing until the maintenance check is a success, so the screen stays blank while the
    // check is uninitialized, loading or failed.
    if (!maintenanceState.isUninitialized &&
        !maintenanceState.isLoading &&
        maintenanceState.isSuccess
    ) {
        val maintenance = maintenanceState.success
        // A null success value means no maintenance is active, so the normal payment selection is
        // shown.
        if (maintenance == null) {
            PaymentSelectScreen(
                model = model,
                invoiceIds = invoiceIds,
                onNavigateToPayment = onNavigateToPayment,
                onBackClick = onBackClick
            )
        } else {
            // Gets the refresh flow's loading flag so the view can show progress while
            // reloadAppStatus runs from its retry action.
            FlowMaintenanceView(
                maintenanceRefreshState.isLoading,
                maintenance,
                { model.reloadAppStatus() },
                onBackClick
            )
        }
    }
}

/**
 * Holds the selection state, the bottom sheet and all result dialogs for the chosen invoices. The
 * child views get the shared state holders, so they can open the sheet and read the flows
 * themselves.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class, ExperimentalPermissionsApi::class)
@Composable
private fun PaymentSelectScreen(
    model: PaymentFlowViewModel,
    invoiceIds: List<String>,
    onNavigateToPayment: (String) -> Unit,
    onBackClick: () -> Unit,
) {
    // Keyed on model, so invoices load once per view model instance. A new invoiceIds list alone
    // does not start another load.
    LaunchedEffect(model) {
        model.loadInvoices(invoiceIds)
    }

    val firebaseService = LocalAnalyticsService.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()

    // Chooses the sheet's content and survives configuration changes through rememberSaveable. A
    // null value shows the empty placeholder in the sheet.
    val sheetState = rememberSaveable { mutableStateOf<PaymentSheetState?>(null) }
    // Whenever the sheet is about to reach Hidden, the keyboard is closed and the sheet content is
    // cleared. The callback always returns true, so no state change is ever blocked.
    val modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true, confirmValueChange = { value ->
        if (value == ModalBottomSheetValue.Hidden) {
            keyboardController?.hide()
            sheetState.value = null
        }
        true
    })

    // Only cardsState is unwrapped here. The other flows are also kept as State objects so they
    // can be handed to the top bar and body, which read them when they need to.
    val cardsState by model.cardsFlow.collectAsState()
    val paymentCategoriesStateDelegate = model.paymentCategoriesFlow.collectAsState()
    val paymentLinkStateDelegate = model.paymentLinkFlow.collectAsState()
    val paymentStatusStateDelegate = model.paymentStatusFlow.collectAsState()
    val paymentCategoriesState by paymentCategoriesStateDelegate
    val paymentLinkState by paymentLinkStateDelegate
    val paymentStatusState by paymentStatusStateDelegate

    // Only PaymentCategory entries take part in the total. Other kinds of displayed items are left
    // out of it.
    val paymentCategories = model.displayedItems
        .filterIsInstance<PaymentCategory>()

    // Gathers the selected invoices from every category. For example, two selected invoices with
    // unpaid amounts 100 and 50 give a count of 2 and a paymentAmount of 150.
    val selectedInvoices = paymentCategories
        .map { it.invoices }
        .flatten()
        .filter { it.selected }

    val selectedInvoicesCount = selectedInvoices.size

    val paymentAmount = selectedInvoices.sumOf { it.unpaid }

    // Controls the reconfirmation dialog. CardsPaymentClick and PaymentLinkFlow get this state,
    // and this screen shows the dialog while it is true.
    val showReconfirmationRequiredDialog = remember { mutableStateOf(false) }

    // Holds the invoice picked for download before the storage permission is asked for, so the
    // permission callback knows which file to fetch.
    val invoiceDownloadFileInfo = remember { mutableStateOf<DownloadFileInfo?>(null) }
    // The download starts only when permission is granted and an invoice is waiting. A refusal
    // does nothing.
    val storagePermissionState = rememberPermissionState(Manifest.permission.WRITE_EXTERNAL_STORAGE) { isGranted ->
        if (isGranted) {
            invoiceDownloadFileInfo.value?.let { info ->
                firebaseService.logEvent("click_download_invoice")
                model.downloadInvoice(info.id, info.url)
            }
        }
    }

    // While the sheet is showing, back closes the sheet instead of leaving the screen. hide()
    // suspends, so it runs in the screen scope, and reaching Hidden clears sheetState through the
    // callback above.
    BackHandler(enabled = modalBottomSheetState.currentValue != ModalBottomSheetValue.Hidden) {
        scope.launch { modalBottomSheetState.hide() }
    }
    ModalBottomSheetLayout(
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent,
        modifier = Modifier.fillMaxSize(),
        sheetContent = {
            Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
            Box(
                Modifier
                    .defaultMinSize(minHeight = 300.dp)
                    .wrapContentHeight()
            ) {
                // Every branch reads sheetState. The null case draws a fixed 300dp box so the
                // sheet keeps a height while it has no content.
                when (val state = sheetState.value) {
                    is PaymentSheetState.Cards -> {
                        // The sheet is hidden before the payment link is created, so the sheet's
                        // hide callback has already cleared sheetState by the time navigation or a
                        // dialog appears.
                        PaymentCardsView(
                            cardsState = cardsState,
                            amountToPay = state.partialPaymentAmount ?: paymentAmount,
                            onPayClick = CardsPaymentClick(
                                scope,
                                modalBottomSheetState,
                                model,
                                state,
                                paymentAmount,
                                onNavigateToPayment,
                                showReconfirmationRequiredDialog
                            )
                        )
                    }

                    is PaymentSheetState.PartialPayment -> {
                        // Starts from the earlier partial amount, or from the full total. With a
                        // total of 150, entering 100 leads to the summary with 100. Entering 150
                        // or more leads to Cards with a null partial amount, which means paying
                        // the full 150.
                        PartialPaymentView(
                            amount = state.partialPaymentAmount ?: paymentAmount,
                            onContinueClick = { amount ->
                                sheetState.value = if (amount < paymentAmount) {
                                    PaymentSheetState.PartialPaymentSummary(partialPaymentAmount = amount)
                                } else {
                                    PaymentSheetState.Cards(partialPaymentAmount = null)
                                }
                            }
                        )
                    }

                    is PaymentSheetState.PartialPaymentSummary -> {
                        // Continue logs the partial payment event and moves to card choice,
                        // turning an amount equal to the total back into null. Back returns to
                        // amount entry and keeps the amount already entered.
                        PartialPaymentSummaryView(
                            amount = paymentAmount,
                            partialAmount = state.partialPaymentAmount.orZero(),
                            onContinueClick = { amount ->
                                firebaseService.logEvent("click_partial_payment")
                                sheetState.value = PaymentSheetState.Cards(
                                    partialPaymentAmount = amount.takeIf { it != paymentAmount }
                                )
                            },
                            onBackClick = {
                                sheetState.value = PaymentSheetState.PartialPayment(
                                    partialPaymentAmount = state.partialPaymentAmount
                                )
                            },
                        )
                    }

                    is PaymentSheetState.ContractPlaces -> {
                        // first throws NoSuchElementException if no displayed contract account
                        // category has this number, so the sheet must only be opened for an
                        // account that is shown.
                        val contractAccountNumber = state.contractAccountNumber
                        val contractAccountCategory = model.displayedItems
                            .filterIsInstance<ContractAccountPaymentCategory>()
                            .first { it.contractAccountNumber == contractAccountNumber }

                        PaymentContractPlacesView(
                            contractAccountNumber = contractAccountNumber,
                            places = contractAccountCategory.places
                        )
                    }

                    else -> Box(Modifier
                        .fillMaxWidth()
                        .height(300.dp)
                    )
                }
            }
        }
    ) {
        // PaymentSelectionBarContent returns a composable lambda, which is called right away to
        // draw the top bar.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            backgroundColor = colorResource(id = R.color.bg_main),
            topBar = {
                PaymentSelectionBarContent(model, selectedInvoicesCount, onBackClick, paymentCategoriesStateDelegate)()
            },
            content = { innerPadding ->
                PaymentSelectBody(
                    innerPadding,
                    paymentCategoriesStateDelegate,
                    paymentLinkStateDelegate,
                    paymentStatusStateDelegate,
                    model,
                    selectedInvoices,
                    storagePermissionState,
                    firebaseService,
                    invoiceDownloadFileInfo,
                    scope,
                    modalBottomSheetState,
                    sheetState,
                )
            }
        )
    }

    // Asks the user to confirm the payment again
    if (showReconfirmationRequiredDialog.value) {
        // Yes opens the payment link only when the link flow holds a success. With no link
        // available, pressing it does nothing.
        GenericDialog(
            title = stringResource(R.string.payment_reconfirm_title),
            message = stringResource(R.string.payment_reconfirm_message),
            positiveButton = DialogButton(stringResource(R.string.generic_yes)) {
                paymentLinkState.successOrNull?.let { options ->
                    scope.launch {
                        openPaymentLink(model, options, onNavigateToPayment)
                    }
                }
            },
            negativeButton = DialogButton(stringResource(R.string.generic_cancel)) {
                // Cancel drops the pending link and closes the dialog.
                model.paymentLinkFlow.reset()
                showReconfirmationRequiredDialog.value = false
            }
        )
    }

    // Shows the result of a finished payment check. Each button resets both the link flow and the
    // status flow, so successOrNull turns null and the dialog is gone on the next recomposition.
    // Other payment states show nothing.
    paymentStatusState.successOrNull?.let { statusSuccess ->
        when (val state = statusSuccess.paymentStatus.state) {
            is PaymentSuccess -> {
                GenericDialog(
                    image = painterResource(id = R.drawable.illustration_payment_success),
                    title = stringResource(id = R.string.payment_success_title),
                    positiveButton = DialogButton(stringResource(R.string.generic_understood)) {
                        model.paymentLinkFlow.reset()
                        model.paymentStatusFlow.reset()
                        // Only a successful payment leaves the screen after the flows are reset.
                        onBackClick()
                    },
                    detailsContent = {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Picks the plural form from how many invoices the payment covered.
                            Text(
                                pluralStringResource(
                                    R.plurals.payment_success_message,
                                    statusSuccess.selectedInvoicesIds.size
                                ),
                                modifier = Modifier.fillMaxWidth(),
                                color = colorResource(R.color.text_primary),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontFamily.lato
                            )
                            // Shows the amount reported by the payment status, not the locally
                            // computed selection total.
                            Text(
                                stringResource(
                                    R.string.payment_success_amount,
                                    appDecimalFormat.format(statusSuccess.paymentStatus.amount)
                                ),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp),
                                color = colorResource(R.color.text_primary),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontFamily.lato
                            )
                            // Shows the device's current date at composition time, not a date
                            // taken from the payment status.
                            Text(
                                stringResource(
                                    R.string.payment_success_date,
                                    dateFormatter.format(LocalDate.now())
                                ),
                                modifier = Modifier.fillMaxWidth(),
                                color = colorResource(R.color.text_primary),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontFamily.lato
                            )
                            // The ids are joined with the default ", " separator, so ids 12 and 34
                            // appear as "12, 34".
                            Text(
                                pluralStringResource(
                                    R.plurals.payment_success_invoice_ids,
                                    statusSuccess.selectedInvoicesIds.size,
                                    statusSuccess.selectedInvoicesIds.joinToString { it.toString() }
                                ),
                                modifier = Modifier.fillMaxWidth(),
                                color = colorResource(R.color.text_primary),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontFamily.lato
                            )
                        }
                    }
                )
            }
            is PaymentPending -> {
                // A pending payment only shows its message. Resetting both flows lets the user
                // stay on the selection screen.
                GenericDialog(
                    message = state.message,
                    positiveButton = DialogButton(stringResource(R.string.generic_understood)) {
                        model.paymentLinkFlow.reset()
                        model.paymentStatusFlow.reset()
                    }
                )
            }
            is PaymentError -> {
                GenericDialog(
                    title = stringResource(id = R.string.generic_error_title),
                    message = state.message,
                    positiveButton = DialogButton(stringResource(R.string.generic_understood)) {
                        model.paymentLinkFlow.reset()
                        model.paymentStatusFlow.reset()
                    }
                )
            }
            else -> {}
        }
    }

    // Retry checks the status again only when the failure is a PaymentStatusException, using its
    // orderId. For any other failure the retry button does nothing, and the dialog has no other
    // button.
    if (paymentStatusState.isFailed) {
        val failure = paymentStatusState.failed
        GenericDialog(
            title = stringResource(id = R.string.generic_error_title),
            message = failure.message,
            positiveButton = DialogButton(stringResource(R.string.generic_retry)) {
                (failure as? PaymentStatusException)?.let {
                    model.checkPaymentStatus(it.orderId)
                }
            }
        )
    }

    // Retry runs the link flow again from the data carried by a PaymentLinkException. Cancel
    // resets the link flow, which closes this dialog.
    if (paymentLinkState.isFailed) {
        val failure = paymentLinkState.failed
        GenericDialog(
            throwable = paymentLinkState.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_retry)) {
                (failure as? PaymentLinkException)?.let {
                    scope.launch {
                        PaymentLinkFlow(modalBottomSheetState, it, model, onNavigateToPayment, showReconfirmationRequiredDialog)()
                    }
                }
            },
            negativeButton = DialogButton(stringResource(R.string.generic_cancel)) {
                model.paymentLinkFlow.reset()
            }
        )
    }

    // Retry loads again only the contract accounts listed in a PaymentLoadException, together with
    // the original invoice ids. Cancel leaves the screen.
    if (paymentCategoriesState.isFailed) {
        val failure = paymentCategoriesState.failed
        GenericDialog(
            title = stringResource(id = R.string.generic_error_title),
            message = errorMessageFromException(failure),
            negativeButton = DialogButton(stringResource(R.string.generic_cancel)) {
                onBackClick()
            },
            positiveButton = DialogButton(stringResource(R.string.generic_retry)) {
                (failure as? PaymentLoadException)?.run {
                    model.retryInvoices(failedContractAccounts, invoiceIds)
                }
            }
        )
    }
}
