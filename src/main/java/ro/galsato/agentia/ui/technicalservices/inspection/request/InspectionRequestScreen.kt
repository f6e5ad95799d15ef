/*
 * Shows the form for requesting an inspection of a place, client and pod, and sends the chosen
 * values to the view model. InspectionRequestScreen loads the options on entry and reacts to three
 * view-model flows: inspection info drives the form, save request drives the retry and success
 * dialogs, and place supplies the address for the success dialog. InspectionRequestView holds the
 * field states, validates on submit and passes typed values back through its callback. The user's
 * choices live in the `selected` flags on the items of the loaded info: the service radio list
 * writes them, and the submit handler reads them back with `first { it.selected }`.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.models.AvailableProposalDates
import ro.galsato.agentia.models.InspectionServices
import ro.galsato.agentia.models.TechnicalService
import ro.galsato.agentia.models.TechnicalServicePackage
import ro.galsato.agentia.models.TechnicalServiceProposalDate
import ro.galsato.agentia.models.TechnicalServiceProposalInterval
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.RadioButton
import ro.galsato.agentia.ui.views.UnderlinedText
import ro.galsato.agentia.ui.views.fields.FieldStateImpl
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.isFormValid
import ro.galsato.agentia.ui.views.fields.LazyDropdownField
import ro.galsato.agentia.ui.views.fields.phoneKeyboardOptions
import ro.galsato.agentia.ui.views.fields.phoneValidator
import ro.galsato.agentia.ui.views.fields.rememberDropdownState
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.successOrNull

@Composable
fun InspectionRequestScreen(
    placeId: String,
    clientId: String,
    pod: String,
    onBackClick: () -> Unit,
    viewModel: InspectionRequestViewModel = hiltViewModel()
) {
    val systemUiController = rememberSystemUiController()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // A hardware back press clears focus and then navigates back; unlike the toolbar icon, it does
    // not also call `keyboardController.hide()`.
    BackHandler {
        focusManager.clearFocus()
        onBackClick()
    }

    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is applied again each time this screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }

    // Keyed on the view model, so the load runs when the screen enters composition with this
    // instance and not on recompositions; a change to placeId, clientId or pod alone does not
    // start it again.
    LaunchedEffect(viewModel) {
        viewModel.loadInspectionInfo(placeId = placeId, clientId = clientId, pod = pod)
    }

    val inspectionInfoState by viewModel.inspectionInfoFlow.collectAsState()
    val saveRequestState by viewModel.saveRequestFlow.collectAsState()

    // placeFlow is read only to fill the address in the success dialog below.
    val placeState by viewModel.placeFlow.collectAsState()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                    onBackClick()
                },
            )
        },
        backgroundColor = Color.White,
    ) { padding ->
        ProgressOverlay(
            loading = anyLoading(inspectionInfoState, saveRequestState),
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(Color.White)
        ) {
            // The form appears only after inspection info has loaded successfully; while it is
            // loading or has failed, the overlay has no content under it.
            inspectionInfoState.successOrNull?.let { info ->
                InspectionRequestView(info) { service, servicePackage, date, interval, phone ->
                    viewModel.sendServiceRequest(
                        placeId,
                        clientId,
                        pod,
                        service,
                        servicePackage,
                        date,
                        interval,
                        phone,
                    )
                }
            }
        }
    }

    // Retry calls the same load as the launched effect. Cancel resets the flow so the dialog's
    // condition becomes false, then leaves the screen.
    if (inspectionInfoState.isFailed) {
        GenericDialog(
            throwable = inspectionInfoState.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_retry)) {
                viewModel.loadInspectionInfo(placeId = placeId, clientId = clientId, pod = pod)
            },
            negativeButton = DialogButton(stringResource(R.string.generic_cancel)) {
                viewModel.inspectionInfoFlow.reset()
                onBackClick()
            },
        )
    }

    // Retry resends the values stored on the exception, not the current form, so it repeats
    // exactly the request that failed. If the failure is any other type, retry does nothing and
    // the flow stays failed.
    if (saveRequestState.isFailed) {
        GenericDialog(
            throwable = saveRequestState.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_retry)) {
                val exception = saveRequestState.failed
                if (exception is InspectionRequestException) {
                    viewModel.sendServiceRequest(
                        exception.placeId,
                        exception.clientId,
                        exception.pod,
                        exception.service,
                        exception.technicalServicePackage,
                        exception.date,
                        exception.interval,
                        exception.phone,
                    )
                }
            },
            negativeButton = DialogButton(stringResource(R.string.generic_cancel)) {
                viewModel.saveRequestFlow.reset()
            },
        )
    }

    // Both flows must have succeeded, so a saved request shows no dialog until the place has also
    // loaded. The address becomes an empty string when the place, its address or the formatted
    // address is null.
    if (saveRequestState.isSuccess && placeState.isSuccess) {
        val info = saveRequestState.success!!
        val place = placeState.success
        InspectionRequestSuccessDialog(
            service = info.service,
            servicePackage = info.servicePackage,
            address = place?.address?.formattedAddress ?: "",
            date = info.date,
            interval = info.interval,
            phone = info.phone,
            onOkClick = {
                viewModel.saveRequestFlow.reset()
                onBackClick()
            },
        )
    }
}

/**
 * Receives the loaded info and reports the chosen service, optional package, date, interval and
 * phone through `onRequestServiceClick`. It calls that callback only after validation passes.
 */
@Composable
internal fun InspectionRequestView(
    info: InspectionInfo,
    onRequestServiceClick: (
        TechnicalService,
        TechnicalServicePackage?,
        TechnicalServiceProposalDate,
        TechnicalServiceProposalInterval,
        String
    ) -> Unit,
) {
    val remoteConfigService = LocalRemoteConfigService.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val uriHandler = LocalUriHandler.current

    // Drives the error text under the service radio list. The submit handler sets it, and any
    // service click clears it.
    var technicalServiceSelectError by remember { mutableStateOf(false) }

    // Each dropdown state is built from one list of the loaded info, paired with the string id to
    // use for its error.
    val packageState = rememberDropdownState(
        list = info.servicesPackages,
        labelResId = R.string.technical_services_request_package_error,
    )
    val dateState = rememberDropdownState(
        list = info.dates,
        labelResId = R.string.technical_services_request_date_error,
    )
    val intervalsState = rememberDropdownState(
        list = info.intervals,
        labelResId = R.string.technical_services_request_interval_error,
    )
    // The phone field starts from the phone in the loaded info, and its validator combines an
    // empty check with a phone format check using `+`.
    val phoneState = rememberFieldState(
        value = info.phone,
        validator = emptyValidator(R.string.technical_services_request_phone_error) +
            phoneValidator(R.string.technical_services_request_phone_invalid_error),
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.technical_services_inspection_request_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
        )
        // When `canRequestPackage` is true, this shows the no-contract text and makes it clickable
        // to open the inspection request URL from remote config. Otherwise it shows the standard
        // text and does not respond to taps.
        UnderlinedText(
            text = if (info.canRequestPackage) {
                stringResource(R.string.technical_services_inspection_request_info_no_contract)
            } else {
                stringResource(R.string.technical_services_inspection_request_info)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 32.dp)
                .clickable(enabled = info.canRequestPackage) {
                    uriHandler.openUri(remoteConfigService.inspectionRequestUrl)
                },
            color = colorResource(R.color.text_primary),
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato,
            letterSpacing = 0.sp,
            fontSize = 14.sp,
            highlightColor = colorResource(R.color.text_highlighted),
        )

        // A click sets `selected` to true on every item whose id equals the clicked one and false
        // on all others, which makes the choice exclusive. Items that share an id would be
        // selected together.
        TechnicalServicesOption(
            technicalServices = info.technicalServices,
            serviceSelectionError = technicalServiceSelectError,
            onServiceClick = {
                info.technicalServices.forEach { item ->
                    item.selected = item.id == it.id
                }
                technicalServiceSelectError = false
            },
        )

        // The package dropdown is shown only when packages exist. The submit handler uses the same
        // condition to decide whether the package state joins validation.
        if (info.servicesPackages.isNotEmpty()) {
            LazyDropdownField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 12.dp, end = 24.dp),
                fieldState = packageState,
                labelResId = R.string.technical_services_request_package,
            )
        }
        LazyDropdownField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp),
            fieldState = dateState,
            labelResId = R.string.technical_services_request_date,
        )
        LazyDropdownField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp),
            fieldState = intervalsState,
            labelResId = R.string.technical_services_request_interval,
        )

        SimpleTextField(
            fieldState = phoneState,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp),
            labelResId = R.string.technical_services_request_phone,
            keyboardOptions = phoneKeyboardOptions.copy(
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions {
                focusManager.clearFocus()
                keyboardController?.hide()
            },
        )

        Spacer(modifier = Modifier.weight(1f))

        // Two rules gate the submit. For example, with 3 services and none selected, the service
        // error becomes true and nothing is sent. With exactly 1 service, the error stays false
        // without any selection. With 0 services, the error is true, so the form can never be
        // submitted.
        PrimaryButton(
            text = stringResource(R.string.technical_services_request_action),
            onClick = {
                val isTechnicalServiceSelected = info.technicalServices.any { it.selected }
                technicalServiceSelectError = info.technicalServices.size != 1 && !isTechnicalServiceSelected
                if (
                    (
                            if (info.servicesPackages.isEmpty()) {
                                isFormValid(dateState, intervalsState, phoneState)
                            } else {
                                isFormValid(packageState, dateState, intervalsState, phoneState)
                            }
                            )
                    && !technicalServiceSelectError
                ) {
                    // With more than one service, a selected one must exist here, because the
                    // error flag would otherwise be true. With one service, that single item is
                    // used whether or not it is flagged.
                    val service = if (info.technicalServices.size > 1) {
                        info.technicalServices.first { it.selected }
                    } else {
                        info.technicalServices.first()
                    }
                    focusManager.clearFocus()
                    // The package is null when no package item is selected. The date and interval
                    // use `first`, which throws NoSuchElementException if no item has `selected`
                    // set, and only the earlier `isFormValid` check stands in front of it. The
                    // phone is passed as the raw field value.
                    onRequestServiceClick(
                        service.technicalService,
                        info.servicesPackages.firstOrNull { it.selected }?.technicalServicePackage,
                        info.dates.first { it.selected }.date,
                        info.intervals.first { it.selected }.interval,
                        phoneState.value,
                    )
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp),
        )
    }
}

/**
 * Renders the service choice in one of two ways. For exactly one service it shows a label and
 * reports no error. For any other count it shows a header, one radio button per service, and the
 * error text when `serviceSelectionError` is true.
 */
@Composable
private fun TechnicalServicesOption(
    technicalServices: List<TechnicalServiceViewModel>,
    serviceSelectionError: Boolean,
    onServiceClick: (TechnicalServiceViewModel) -> Unit
) {
    // Only an item count of exactly 1 takes this branch. An empty list falls to the radio branch,
    // where only the header and possibly the error are shown.
    if (technicalServices.size == 1) {
        BoldText(
            text = stringResource(
                R.string.technical_services_request_service,
                technicalServices.first().title,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 12.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    } else {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.technical_services_request_select),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, bottom = 4.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp
            )
            technicalServices.forEach {
                RadioButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 48.dp),
                    selected = it.selected,
                    onClick = remember(onServiceClick, it) { { onServiceClick(it) } },
                    title = it.title,
                    contentPadding = PaddingValues(start = 32.dp, end = 24.dp)
                )
            }
            if (serviceSelectionError) {
                Text(
                    text = stringResource(R.string.technical_services_request_select_error),
                    modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 24.dp),
                    color = colorResource(R.color.text_error),
                    fontSize = 10.sp
                )
            }
        }
    }
}

/**
 * The preview passes empty lists and null, so no dropdown has options and the service area falls
 * to the radio branch with no buttons.
 */
@Preview
@Composable
fun InspectionRequestViewPreview() {
    Box(
        modifier = Modifier.background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        InspectionRequestView(
            info = InspectionInfo(
                "0329132",
                InspectionServices(emptyList(), emptyList()),
                AvailableProposalDates(emptyList(), emptyList()),
                null
            ),
            onRequestServiceClick = { _, _, _, _, _ -> },
        )
    }
}
