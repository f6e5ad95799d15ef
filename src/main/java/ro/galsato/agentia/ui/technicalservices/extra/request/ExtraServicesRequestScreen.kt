/*
 * Builds the screen where a client asks for extra technical services at a place, and the form
 * behind it. ExtraServicesRequestScreen starts the load from the view model, collects four of its
 * state flows, and covers the content with a progress overlay while the info or save request is
 * loading. It then shows dialogs for load errors, save errors and a successful save.
 * ExtraServiceRequestView holds the form: service categories, date and interval dropdowns, and a
 * phone field. The picker views write `expanded` and `selected` directly on the category and
 * service view-model objects, and the submit button reads those same flags to build the request.
 */
package ro.galsato.agentia.ui.technicalservices.extra.request

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.colorResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.models.TechnicalService
import ro.galsato.agentia.models.TechnicalServiceCategorySelectionType
import ro.galsato.agentia.models.TechnicalServiceProposalDate
import ro.galsato.agentia.models.TechnicalServiceProposalInterval
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.technicalservices.inspection.request.TechnicalServiceViewModel
import ro.galsato.agentia.ui.theme.Lato
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.UnderlinedText
import ro.galsato.agentia.ui.views.fields.LazyDropdownField
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.isFormValid
import ro.galsato.agentia.ui.views.fields.rememberDropdownState
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.phoneValidator
import ro.galsato.agentia.ui.views.fields.phoneKeyboardOptions
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

/**
 * placeId, clientId and serviceId feed loadServices and its retry; pod is only handed to the
 * progress content, which forwards it with the form's answers.
 */
@Composable
fun ExtraServicesRequestScreen(
    placeId: String,
    clientId: String,
    pod: String,
    serviceId: String?,
    onBackClick: () -> Unit,
    viewModel: ExtraServiceRequestViewModel = hiltViewModel()
) {
    val controller = rememberSystemUiController()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Handles system back. Focus is cleared before navigating so a focused field does not keep
    // holding focus while the screen leaves.
    BackHandler {
        focusManager.clearFocus()
        onBackClick()
    }

    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is applied again each time rather than once.
    SideEffect {
        controller.setStatusBarColor(Color.Transparent, true)
    }

    // Keyed on the view model instance, so the load runs once when the screen enters composition,
    // not on every recomposition. A new view model instance would trigger a fresh load.
    LaunchedEffect(viewModel) {
        viewModel.loadServices(placeId, clientId, serviceId)
    }

    // Each collected flow recomposes the screen when it emits. The dialogs below read these values
    // directly, so they appear and disappear with the flow state.
    val extraServicesErrorState = viewModel.extraServicesErrorFlow.collectAsState()
    val extraServicesInfoState = viewModel.extraServicesInfoFlow.collectAsState()
    val saveRequestState = viewModel.saveRequestFlow.collectAsState()
    val placeState = viewModel.placeFlow.collectAsState()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = Color.White,
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(R.drawable.ic_nav_up),
                onNavigationClick = { focusManager.clearFocus(); keyboardController?.hide(); onBackClick() },
            )
        },
        content = { paddings ->
            ProgressOverlay(
                loading = anyLoading(extraServicesInfoState.value, saveRequestState.value),
                modifier = Modifier
                    .padding(paddings)
                    .fillMaxSize()
                    .background(Color.White)
            ) {
                ExtraServicesProgressContent(extraServicesInfoState, viewModel, placeId, clientId, pod)
            }
        }
    )

    // Load failure dialog. Retry repeats the same loadServices call with the original arguments.
    // Cancel resets the info flow before leaving, so the failed value does not linger in the view
    // model.
    if (extraServicesInfoState.value.isFailed) {
        GenericDialog(
            throwable = extraServicesInfoState.value.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_retry)) { viewModel.loadServices(placeId, clientId, serviceId) },
            negativeButton = DialogButton(stringResource(R.string.generic_cancel)) { viewModel.extraServicesInfoFlow.reset(); onBackClick() }
        )
    }

    // A separate error flow with its own retry path through retryExtraServices. Cancel resets that
    // flow and leaves the screen.
    if (extraServicesErrorState.value.isFailed) {
        GenericDialog(
            throwable = extraServicesErrorState.value.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_retry)) { viewModel.retryExtraServices() },
            negativeButton = DialogButton(stringResource(R.string.generic_cancel)) { viewModel.extraServicesErrorFlow.reset(); onBackClick() }
        )
    }

    // Save failures branch on the exception type. ExtraServicesRequestException keeps every input
    // of the failed request, so Retry can resend it and Cancel only resets, leaving the user on
    // the form. Any other exception gets a single OK button that resets and leaves.
    if (saveRequestState.value.isFailed) {
        when (val exception = saveRequestState.value.failed) {
            is ExtraServicesRequestException ->
                GenericDialog(
                    title = stringResource(R.string.generic_error_title),
                    message = exception.message,
                    positiveButton = DialogButton(stringResource(R.string.generic_retry)) {
                        // Resends the values stored on the exception, not the current form fields,
                        // so the retried request matches the one that failed.
                        viewModel.sendServiceRequest(exception.placeId, exception.clientId, exception.pod, exception.services, exception.date, exception.interval, exception.phone)
                    },
                    negativeButton = DialogButton(stringResource(R.string.generic_cancel)) { viewModel.saveRequestFlow.reset() }
                )
            else ->
                GenericDialog(
                    title = stringResource(R.string.generic_error_title),
                    message = saveRequestState.value.failed.message,
                    positiveButton = DialogButton(stringResource(R.string.generic_ok)) { viewModel.saveRequestFlow.reset(); onBackClick() }
                )
        }
    }

    // The success dialog needs both the saved request and the place to be in a success state. If
    // the place load has not succeeded, no dialog is shown even after a successful save. A null
    // place or address shows an empty address string.
    if (saveRequestState.value.isSuccess && placeState.value.isSuccess) {
        val saveRequest = saveRequestState.value.success
        val place = placeState.value.success
        ExtraServicesRequestSuccessDialog(
            services = saveRequest.services,
            address = place?.address?.formattedAddress ?: "",
            date = saveRequest.date,
            interval = saveRequest.interval,
            phone = saveRequest.phone,
            onOkClick = { viewModel.saveRequestFlow.reset(); onBackClick() }
        )
    }
}

/**
 * Stateless form over the loaded info. It only reports a valid submission through
 * onRequestServiceClick and never talks to the view model itself.
 */
@Composable
internal fun ExtraServiceRequestView(
    info: ExtraServicesRequestInfo,
    onRequestServiceClick: (List<TechnicalService>, TechnicalServiceProposalDate, TechnicalServiceProposalInterval, String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Set on each submit when no service in any category is selected. Tapping any service clears
    // it again through onResetServicesError.
    var isTechnicalServicesSelectError by remember { mutableStateOf(false) }
    val uriHandler = LocalUriHandler.current
    val remoteConfig = LocalRemoteConfigService.current

    val dateState = rememberDropdownState(
        list = info.dates,
        labelResId = R.string.technical_services_request_date_error
    )

    val intervalState = rememberDropdownState(
        list = info.intervals,
        labelResId = R.string.technical_services_request_interval_error
    )

    // The preprocessor drops every non-digit on each edit, so typing "+40 712" stores "40712". The
    // two validators are combined with +, so the empty check and the phone-format check both
    // apply.
    val phoneState = rememberFieldState(
        value = info.phone,
        valuePreprocessor = { _, newValue -> newValue.filter { it.isDigit() } },
        validator = emptyValidator(R.string.technical_services_request_phone_error) +
            phoneValidator(R.string.technical_services_request_phone_invalid_error)
    )

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 16.dp)
    ) {
        Text(
            text = stringResource(R.string.technical_services_extra_request_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )

        UnderlinedText(
            text = stringResource(R.string.technical_services_extra_request_info),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 32.dp)
                .clickable {
                    // The link target comes from the remote config service provided through
                    // composition, not from a resource.
                    uriHandler.openUri(remoteConfig.inspectionRequestUrl)
                },
            color = colorResource(R.color.text_primary),
            highlightColor = colorResource(R.color.text_highlighted),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Lato,
            letterSpacing = 0.sp
        )

        // The picker gets the error flag as a value plus a reset callback, so the flag itself
        // stays owned by this form.
        ExtraServicesPicker(
            servicesCategories = info.servicesCategories,
            isTechnicalServicesSelectError = isTechnicalServicesSelectError,
            onResetServicesError = { isTechnicalServicesSelectError = false }
        )

        LazyDropdownField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 0.dp),
            fieldState = dateState,
            labelResId = R.string.technical_services_request_date
        )

        LazyDropdownField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 0.dp),
            fieldState = intervalState,
            labelResId = R.string.technical_services_request_interval
        )

        SimpleTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 0.dp),
            fieldState = phoneState,
            labelResId = R.string.technical_services_request_phone,
            keyboardOptions = phoneKeyboardOptions.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            )
        )

        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp),
            onClick = {
                isTechnicalServicesSelectError = info.servicesCategories.values.flatten().none { it.selected }

                if (isFormValid(dateState, intervalState, phoneState) && !isTechnicalServicesSelectError) {
                    // Services are gathered in map iteration order, category by category, and
                    // within each category in list order.
                    val services = info.servicesCategories.values.flatten().filter { it.selected }.map { it.technicalService }
                    focusManager.clearFocus()
                    // first { it.selected } throws when nothing matches. This call therefore
                    // relies on a valid date and interval state meaning one entry in info.dates
                    // and one in info.intervals is marked selected.
                    onRequestServiceClick(services, info.dates.first { it.selected }.date, info.intervals.first { it.selected }.interval, phoneState.value)
                }
            },
            text = stringResource(R.string.technical_services_request_action)
        )
    }
}

/**
 * Renders one collapsible block per category key, with its services as the value list, and the
 * "select at least one" error under all blocks.
 */
@Composable
private fun ExtraServicesPicker(
    servicesCategories: Map<TechnicalServiceCategoryViewModel, List<TechnicalServiceViewModel>>,
    isTechnicalServicesSelectError: Boolean,
    onResetServicesError: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Accordion behaviour. With A expanded, tapping C sets A and B to false and C to true.
        // Tapping C again collapses only C, leaving none open. Matching is done by id, so keys
        // sharing an id would expand together.
        servicesCategories.forEach { (category, services) ->
            TechnicalServiceCategoryView(category, services, onToggleCategory = {
                if (category.expanded) {
                    category.expanded = false
                } else {
                    // Expanding a category collapses all the others
                    servicesCategories.keys.forEach { it.expanded = it.id == category.id }
                }
            }, onResetServicesError)
        }

        // One shared message below every category, not tied to a particular category.
        if (isTechnicalServicesSelectError) {
            Text(
                text = stringResource(R.string.technical_services_extra_request_select_error),
                modifier = Modifier
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp),
                color = colorResource(R.color.text_error),
                fontSize = 10.sp
            )
        }
    }
}

/**
 * Header row with title and chevron, plus the animated list of its services. Taps are reported
 * upward for expansion and applied here for selection.
 */
@Composable
private fun TechnicalServiceCategoryView(
    category: TechnicalServiceCategoryViewModel,
    services: List<TechnicalServiceViewModel>,
    onToggleCategory: () -> Unit,
    onResetServicesError: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(start = 20.dp, end = 12.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp)
        ) {
            // Both the whole row and the chevron button call onToggleCategory, so either tap
            // target expands or collapses the category.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .clickable { onToggleCategory() },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 8.dp),
                    text = category.title,
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )

                IconButton(onClick = onToggleCategory) {
                    Image(
                        painter = painterResource(if (category.expanded) R.drawable.chevron_up else R.drawable.chevron_down),
                        contentDescription = null
                    )
                }
            }

            // Aligned to the bottom of the Box, whose minimum height is 48dp, so the divider sits
            // under the header however tall the title wraps.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, end = 12.dp)
                    .align(Alignment.BottomCenter),
                color = colorResource(R.color.divider_secondary)
            )
        }

        // The service list is composed only while the category is expanded, with enter and exit
        // animations.
        AnimatedVisibility(visible = category.expanded) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // hasDivider is false only for the final item, so no divider is drawn below the
                // last service of a category.
                services.forEachIndexed { index, service ->
                    TechnicalServiceView(
                        service,
                        category.selectionType,
                        hasDivider = index != services.lastIndex,
                        onServiceClick = {
                            if (category.selectionType == TechnicalServiceCategorySelectionType.SINGLE) {
                                services.forEach { it.selected = false }
                                service.selected = true
                            } else {
                                // MULTIPLE toggles only the tapped service, so a second tap
                                // deselects it.
                                service.selected = !service.selected
                            }
                            onResetServicesError()
                        }
                    )
                }
            }
        }
    }
}

/**
 * One selectable service row. Its icon style depends on the category's selection type, and its
 * text colour depends on its own selected flag.
 */
@Composable
private fun TechnicalServiceView(
    service: TechnicalServiceViewModel,
    selectionType: TechnicalServiceCategorySelectionType,
    hasDivider: Boolean,
    onServiceClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp)
            .defaultMinSize(minHeight = 48.dp)
            .clickable { onServiceClick() }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Used as an expression, so the when has to cover every selection type: radio icons
            // for SINGLE and checkboxes for MULTIPLE, each in an on or off state.
            val radioIcon = when (selectionType) {
                TechnicalServiceCategorySelectionType.SINGLE -> if (service.selected) R.drawable.radiobox_services_on else R.drawable.radiobox_services_off
                TechnicalServiceCategorySelectionType.MULTIPLE -> if (service.selected) R.drawable.checkbox_on else R.drawable.checkbox_off
            }

            Image(painter = painterResource(radioIcon), contentDescription = null)

            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                text = service.title,
                color = colorResource(if (service.selected) R.color.text_primary else R.color.text_secondary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        }

        // Drawn at the bottom of the row's Box, matching the category header divider, and skipped
        // for the last row as decided by the caller.
        if (hasDivider) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                color = colorResource(R.color.divider_secondary)
            )
        }
    }
}
