/*
 * Shows one extra-services category: its title, then each of its services with a description and
 * an optional request button. Two state flows from the view model, category details and agreement,
 * drive the screen; a progress overlay covers it while either is loading or uninitialized, and the
 * list appears only after both succeed. A request tap builds a navigation action from the loaded
 * agreement and sends it through a data-agreement step first when the agreement is not yet
 * accepted. If either flow fails, a dialog shows the distinct error messages and either retries
 * according to the exception type or resets both flows and goes back.
 */
package ro.galsato.agentia.ui.technicalservices.extra.categories

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.models.TechnicalService
import ro.galsato.agentia.services.TechnicalCategoriesException
import ro.galsato.agentia.ui.technicalservices.ServiceNavAction
import ro.galsato.agentia.ui.technicalservices.ServiceNavFlowType
import ro.galsato.agentia.ui.technicalservices.TechnicalServicesAgreementLoadException
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.HtmlTextView
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.anyFailed
import ro.galsato.agentia.utils.anyLoadingOrUninitialized
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.successOrNull

@Composable
fun ExtraServicesCategoryDetailsScreen(
    categoryId: String,
    onBackClick: () -> Unit,
    onExtraServiceRequestClick: (ServiceNavAction) -> Unit,
    viewModel: ExtraServicesCategoryDetailsViewModel = hiltViewModel()
) {
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is applied again each time the screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(color = Color.Transparent, darkIcons = true)
    }

    // Keyed on the view model only, so the load runs once per view model instance and not on
    // recomposition; a new categoryId alone does not start a new load.
    LaunchedEffect(viewModel) {
        viewModel.loadCategoryDetails(categoryId)
    }

    // Each emission of either flow recomposes the screen, which re-evaluates the overlay, the list
    // and the error dialog.
    val categoryDetailsState by viewModel.categoryDetailsFlow.collectAsState()
    val agreementState by viewModel.agreementFlow.collectAsState()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            // Back navigation is handled by the icon button, not by the app bar callback
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                null,
                onNavigationClick = {}
            ) {
                // Back navigation runs only through this button; the app bar's own navigation
                // callback does nothing.
                IconButton(onClick = onBackClick) {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = null
                    )
                }
            }
        },
        backgroundColor = Color.White,
    ) { padding ->
        ProgressOverlay(
            loading = anyLoadingOrUninitialized(agreementState, categoryDetailsState),
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // Reading the category through .success on the next line depends on this check; while
            // either state is not successful, only the overlay or the error dialog is shown.
            if (allSuccess(agreementState, categoryDetailsState)) {
                val category = categoryDetailsState.success

                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        start = 16.dp,
                        top = 12.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    ),
                    horizontalAlignment = Alignment.End,
                ) {
                    item {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                            text = category.category.title,
                            fontFamily = FontFamily.lato,
                            fontWeight = FontWeight.Bold,
                            fontSize = 28.sp,
                            color = colorResource(R.color.text_primary)
                        )
                    }
                    // The divider is skipped for the last index, so 3 services give dividers after
                    // items 0 and 1 only. The request button needs both a loaded agreement and the
                    // view model's canRequestExtraServices flag.
                    itemsIndexed(category.services) { index, item ->
                        ExtraServicesCategoryItemView(
                            service = item,
                            showAction = agreementState.successOrNull != null && viewModel.canRequestExtraServices,
                            showDivider = index != category.services.lastIndex
                        ) {
                            // The agreement is read again when the button is tapped, not taken
                            // from when the list was built, so a tap after the agreement has left
                            // the success state does nothing.
                            val agreement = agreementState.successOrNull

                            if (agreement == null) {
                                return@ExtraServicesCategoryItemView
                            }

                            // The request carries the agreement's place, client and pod, with the
                            // tapped service's id and the EXTRA flow type.
                            val technicalServiceDataCollection =
                                ServiceNavAction.Request(
                                    placeId = agreement.placeId,
                                    clientId = agreement.clientId,
                                    pod = agreement.pod,
                                    serviceId = item.id,
                                    flowType = ServiceNavFlowType.EXTRA
                                )
                            // An unaccepted agreement sends the request wrapped in a DataAgreement
                            // action, and the return stops the plain request from also being sent.
                            if (!agreement.accepted) {
                                onExtraServiceRequestClick(
                                    ServiceNavAction.DataAgreement(
                                        technicalServiceDataCollection,
                                        ServiceNavFlowType.EXTRA
                                    )
                                )
                                return@ExtraServicesCategoryItemView
                            }
                            onExtraServiceRequestClick(technicalServiceDataCollection)
                        }
                    }
                }
            }
        }

        // The dialog is drawn inside the Scaffold content next to the overlay, so it appears
        // whenever either state fails, even if the other one is still loading.
        if (anyFailed(
                agreementState,
                categoryDetailsState
            )
        ) {
            // Only failed states add messages, and distinct() keeps a message shared by both
            // failures from showing twice; for example, two failures with the same text give one
            // line.
            val errors = listOf(agreementState, categoryDetailsState)
            GenericDialog(
                title = stringResource(R.string.generic_error_title),
                message = errors.filter { it.isFailed }
                    .map { it.failed.message }
                    .distinct()
                    .joinToString(separator = "\n"),
                positiveButton = DialogButton(text = stringResource(R.string.generic_retry)) {
                    // Agreement retries depend on the exception type: a divisions failure retries
                    // with its place and client, an agreement load failure also passes the pod,
                    // and any other exception type starts no agreement retry.
                    if (agreementState.isFailed) {
                        when (val error = agreementState.failed) {
                            is ExtraServicesCategoryDetailsDivisionsException -> {
                                viewModel.retryDivisions(
                                    placeId = error.placeId,
                                    clientId = error.clientId
                                )
                            }
                            is TechnicalServicesAgreementLoadException -> {
                                viewModel.retryAgreement(
                                    placeId = error.placeId,
                                    clientId = error.clientId,
                                    pod = error.pod
                                )
                            }
                        }
                    }

                    // This check runs after the agreement check, so one tap can retry both flows.
                    // A TechnicalCategoriesException uses retryExtraServices, and any other
                    // failure reloads the category by this screen's categoryId.
                    if (categoryDetailsState.isFailed) {
                        when (categoryDetailsState.failed) {
                            is TechnicalCategoriesException -> {
                                viewModel.retryExtraServices()
                            }
                            else -> {
                                viewModel.loadCategoryDetails(categoryId)
                            }
                        }
                    }
                },
                negativeButton = DialogButton(stringResource(R.string.generic_cancel)) {
                    // Both flows are reset before onBackClick is called.
                    viewModel.categoryDetailsFlow.reset()
                    viewModel.agreementFlow.reset()
                    onBackClick()
                },
            )
        }
    }
}

/**
 * Draws one service entry: its bold name, its description rendered as HTML, then either a request
 * button or a spacer, and a divider when the caller asks for one. The entry only reports taps
 * through onCategoryRequestAction, and the caller decides what a tap does.
 */
@Composable
fun ExtraServicesCategoryItemView(
    service: TechnicalService,
    showAction: Boolean,
    showDivider: Boolean,
    onCategoryRequestAction: () -> Unit
) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp, top = 20.dp),
        text = service.name,
        fontFamily = FontFamily.lato,
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        color = colorResource(R.color.text_primary)
    )

    // The description is passed as HTML markup to HtmlTextView, with text color and size given as
    // a resource id and a plain sp number, not as Compose types.
    HtmlTextView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp, top = 20.dp),
        html = service.description,
        textColorId = R.color.text_primary,
        textSizeSp = 14
    )

    // If the entry has no button, a 30dp spacer takes its place so the gap before the divider
    // stays about the same.
    if (showAction) {
        PrimaryButton(
            text = stringResource(R.string.extra_services_request),
            onClick = onCategoryRequestAction,
            modifier = Modifier
                .padding(top = 28.dp, bottom = 20.dp, end = 8.dp)
                .height(36.dp)
        )
    } else {
        Spacer(modifier = Modifier.height(30.dp))
    }

    // The caller turns this off for the last service, so no divider appears below the end of the
    // list.
    if (showDivider) {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.divider_secondary)
        )
    }
}
