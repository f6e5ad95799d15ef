/*
 * Builds the technical services screen with Jetpack Compose. The root composable collects the view
 * model's flows and, once consumption places load successfully, hands their current values and
 * click handlers to a stateless view. The view puts a lazy list inside a swipe-to-refresh
 * container. The list holds a header item (place button, optional maintenance alert, divisions
 * box) and then item groups for ongoing extra services, the common installation, the request
 * button and the service catalog, each picked by its DataState. A place picker is drawn on top
 * when a local flag is set; the header button sets it, and selecting a place or closing the picker
 * clears it.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ro.galsato.agentia.api.isApiException
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.models.TechnicalServiceAction
import ro.galsato.agentia.models.TechnicalServiceCategory
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.ServicesPersonalDataAgreement
import ro.galsato.agentia.ui.dashboard.MaintenanceAlertView
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.InspectionWidget
import ro.galsato.agentia.ui.technicalservices.inspection.InstallationServicesViewModel
import ro.galsato.agentia.ui.views.ConsumptionPlacesPicker
import ro.galsato.agentia.ui.views.HomeLazyColumn
import ro.galsato.agentia.ui.views.PlacesPickerButton
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.IconWidgetShimmer
import ro.galsato.agentia.ui.views.errorMessageFromException
import ro.galsato.agentia.R
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitializedOrLoading
import ro.galsato.agentia.utils.successOrNull

/**
 * Every flow is read through collectAsState, so each new emission recomposes this function. The
 * view model defaults to the Hilt instance for the current navigation entry, and tests or previews
 * can pass their own.
 */
@Composable
fun TechnicalServicesScreen(
    maintenance: Maintenance?,
    onMessagesClick: () -> Unit,
    onTechnicalServiceActionClick: (ServiceNavAction) -> Unit,
    onExtraServicesActionClick: (ServiceNavAction) -> Unit,
    onExtraServicesCategoryDetailsClick: (String) -> Unit,
    onContractsClick: () -> Unit,
    viewModel: TechnicalServicesViewModel = hiltViewModel()
) {
    val consumptionPlacesState = viewModel.consumptionPlacesFlow.collectAsState()
    // The flag lives in remember rather than rememberSaveable. It resets to false when this
    // composable leaves composition or the activity is recreated, so an open picker closes.
    val showPlacesPicker = remember { mutableStateOf(false) }
    val divisionsState = viewModel.divisionsFlow.collectAsState()
    val agreementState = viewModel.agreementFlow.collectAsState()
    val installationServicesState = viewModel.installationServicesFlow.collectAsState()
    val onGoingExtraServicesState = viewModel.ongoingExtraServicesFlow.collectAsState()
    val categories = viewModel.extraServicesCategoriesFlow.collectAsState()
    val analyticsService = LocalAnalyticsService.current
    ProgressOverlay(
        loading = consumptionPlacesState.value.isUninitializedOrLoading,
        modifier = Modifier.fillMaxSize()
    ) {
        // Screen content shows only when the consumption places state is a success; while it is
        // loading or uninitialized the overlay covers it, and on failure nothing is drawn here.
        if (consumptionPlacesState.value.isSuccess) {
            TechnicalServicesScreenView(
                consumptionPlacesState = consumptionPlacesState.value.success,
                divisionsState = divisionsState.value,
                agreementState = agreementState.value,
                maintenance = maintenance,
                installationServicesState = installationServicesState.value,
                ongoingExtraServicesState = onGoingExtraServicesState.value,
                extraServicesCategoriesState = categories.value,
                canRequestExtraServices = viewModel.canRequestExtraServices,
                unreadMessagesCount = viewModel.unreadMessagesCount,
                onChangePlaceClick = remember(showPlacesPicker) { {
                    showPlacesPicker.value = true
                } },
                onMessagesClick = onMessagesClick,
                onTechnicalServiceActionClick = InspectionActionClick(analyticsService, onTechnicalServiceActionClick, installationServicesState),
                onExtraServicesRequestClick = ExtraServicesRequestAction(analyticsService, onExtraServicesActionClick, agreementState),
                onExtraServiceActionClick = OngoingExtraServiceAction(analyticsService, onExtraServicesActionClick),
                onExtraServiceCategoryClick = onExtraServicesCategoryDetailsClick,
                onRetryCategoriesClick = { viewModel.retryExtraServices() },
                onRetryFailedServicesClick = RetryFailedServicesAction(
                    viewModel,
                    divisionsState,
                    agreementState,
                    installationServicesState,
                    onGoingExtraServicesState
                ),
                onRefresh = {
                    consumptionPlacesState.value.successOrNull?.activePlace?.let { viewModel.reload(it.id, it.clientId) }
                },
            )
        }
        // Both checks are needed: the flag is not cleared if places later stop being a success. It
        // stays true, so the picker reappears as soon as places succeed again.
        if (consumptionPlacesState.value.isSuccess && showPlacesPicker.value) {
            ConsumptionPlacesPicker(
                consumptionPlacesState = consumptionPlacesState.value.success,
                onPlaceClick = { place: AccountConsumptionPlace ->
                    viewModel.changeActivePlace(place.id, place.clientId)
                    showPlacesPicker.value = false
                },
                onCloseClick = remember(showPlacesPicker) { {
                    showPlacesPicker.value = false
                } },
                onContractsClick = onContractsClick
            )
        }
    }
}

/**
 * Stateless view: every value and callback comes from the caller, so previews can drive it with
 * fixed DataState values.
 */
@Composable
fun TechnicalServicesScreenView(
    consumptionPlacesState: ConsumptionPlacesState,
    divisionsState: DataState<Unit?>,
    agreementState: DataState<ServicesPersonalDataAgreement?>,
    installationServicesState: DataState<InstallationServicesViewModel>,
    ongoingExtraServicesState: DataState<List<OngoingExtraServiceItemViewModel>>,
    extraServicesCategoriesState: DataState<List<TechnicalServiceCategory>>,
    canRequestExtraServices: Boolean,
    unreadMessagesCount: Int,
    maintenance: Maintenance?,
    onChangePlaceClick: () -> Unit,
    onMessagesClick: () -> Unit,
    onTechnicalServiceActionClick: (TechnicalServiceAction) -> Unit,
    onExtraServicesRequestClick: () -> Unit,
    onExtraServiceActionClick: (serviceVM: OngoingExtraServiceItemViewModel, action: TechnicalServiceAction) -> Unit,
    onExtraServiceCategoryClick: (serviceCategoryId: String) -> Unit,
    onRetryCategoriesClick: () -> Unit,
    onRetryFailedServicesClick: () -> Unit,
    onRefresh: () -> Unit
) {
    val analyticsService = LocalAnalyticsService.current
    val coroutineScope = rememberCoroutineScope()
    // Local flag that only drives the refresh indicator. It is not tied to whether data is
    // actually loading.
    val refreshing = remember { mutableStateOf(false) }
    val scrollState = rememberLazyListState()
    // The current flag is passed on each recomposition, so the indicator follows the flag.
    val swipeRefreshState = rememberSwipeRefreshState(
        refreshing.value
    )
    val density = LocalDensity.current
    // The status bar inset is read in pixels and converted to dp with the current density. With a
    // 24dp status bar, for example, the indicator sits 24 + 48 = 72dp from the top.
    val statusBarTop = with(density) { WindowInsets.statusBars.getTop(this).toDp() }
    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = {
            onRefresh()
            // Shows the refresh indicator briefly while the data reloads
            coroutineScope.launch {
                refreshing.value = true
                // The indicator is shown for a fixed second, however long the reload takes.
                delay(1.seconds)
                refreshing.value = false
            }
        },
        indicatorPadding = PaddingValues(top = statusBarTop + 48.dp)
    ) {
        // The colorFilter and alpha that HomeLazyColumn supplies to its actions slot are passed
        // unchanged to the places and messages buttons.
        HomeLazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.bg_main)),
            scrollState = scrollState,
            contentPadding = PaddingValues(bottom = 24.dp),
            actions = { colorFilter, alpha ->
                PlacesAndMessagesButtons(
                    consumptionPlacesState = consumptionPlacesState,
                    onChangePlaceClick = onChangePlaceClick,
                    onMessagesClick = onMessagesClick,
                    unreadMessagesCount = unreadMessagesCount,
                    colorFilter = colorFilter,
                    alpha = alpha
                )
            }
        ) {
            // The header is the first list item and has no explicit key.
            item {
                TechnicalServicesHeaderItem(
                    consumptionPlacesState = consumptionPlacesState,
                    divisionsState = divisionsState,
                    installationServicesState = installationServicesState,
                    maintenance = maintenance,
                    onChangePlaceClick = onChangePlaceClick,
                    onTechnicalServiceActionClick = onTechnicalServiceActionClick,
                    onRetryFailedServicesClick = onRetryFailedServicesClick
                )
            }
            // Call order sets item order. The ongoing services group, common installation and
            // request item follow the header, and the catalog items come last.
            OngoingExtraServicesWidget(
                agreementState = agreementState,
                ongoingExtraServicesState = ongoingExtraServicesState,
                installationServicesState = installationServicesState,
                canRequestExtraServices = canRequestExtraServices,
                onRequestButtonClick = onExtraServicesRequestClick,
                onActionClick = onExtraServiceActionClick,
                onRetryClick = onRetryFailedServicesClick
            )
            ExtraServicesCatalog(
                categoriesState = extraServicesCategoriesState,
                onActionClick = onExtraServiceCategoryClick,
                onRetryClick = onRetryCategoriesClick,
                analyticsService = analyticsService,
            )
        }
    }
}

/**
 * Ongoing extra services (header with a shimmer, the rows or an error), the common installation
 * and the extra services request, as list items.
 */
private fun LazyListScope.OngoingExtraServicesWidget(
    agreementState: DataState<ServicesPersonalDataAgreement?>,
    ongoingExtraServicesState: DataState<List<OngoingExtraServiceItemViewModel>>,
    installationServicesState: DataState<InstallationServicesViewModel>,
    canRequestExtraServices: Boolean,
    onRequestButtonClick: () -> Unit,
    onActionClick: (OngoingExtraServiceItemViewModel, TechnicalServiceAction) -> Unit,
    onRetryClick: () -> Unit
) {
    // The when covers every DataState case. A success with an empty list adds no items at all, so
    // the section and its header vanish.
    when (ongoingExtraServicesState) {
        is DataState.Uninitialized, is DataState.Loading -> {
            // The same "ongoing_header" key is used in the loading, success and failed branches.
            // The header therefore keeps its identity in the list while the state changes, and
            // only the rows below it are swapped.
            item(key = "ongoing_header", content = ComposableSingletonsTechnicalServicesScreen.`lambda-1`)
            item(content = ComposableSingletonsTechnicalServicesScreen.`lambda-2`)
        }
        is DataState.Success -> if (ongoingExtraServicesState.data.isNotEmpty()) {
            val services = ongoingExtraServicesState.data
            item(key = "ongoing_header", content = ComposableSingletonsTechnicalServicesScreen.`lambda-3`)
            // Rows are keyed by each service's key. Lazy lists reject duplicate keys, so these
            // keys must be unique and must not equal any fixed key used in this list.
            items(services.size, key = { services[it].key }) { index ->
                OngoingExtraServiceItemContent(services, onActionClick, index)
            }
        }
        is DataState.Failed -> {
            item(key = "ongoing_header", content = ComposableSingletonsTechnicalServicesScreen.`lambda-3`)
            // The error item gets the shared retry callback, the same one the header's divisions
            // error uses.
            item(key = "ongoing_error") { OngoingExtraServicesErrorItem(ongoingExtraServicesState.throwable, onRetryClick) }
        }
    }
    // The common installation row appears only when installation services succeeded and carry a
    // non-null commonInstallation. In every other case no item is added.
    if (installationServicesState.isSuccess && installationServicesState.success.commonInstallation != null) {
        item(key = "common_installation") { CommonInstallationItem(installationServicesState) }
    }
    // Exactly one item is added in every agreement state. Each state has its own key, so a state
    // change replaces the item instead of updating it in place.
    when (agreementState) {
        is DataState.Uninitialized, is DataState.Loading ->
            item(key = "request_extra_services_loader", content = ComposableSingletonsTechnicalServicesScreen.`lambda-4`)
        is DataState.Success ->
            item(key = "request_extra_services") { RequestExtraServicesItem(canRequestExtraServices, onRequestButtonClick) }
        is DataState.Failed ->
            item(key = "request_extra_services_error") { RequestExtraServicesErrorItem(agreementState, onRequestButtonClick) }
    }
}

/**
 * The extra services categories: header with a shimmer, the category rows or an error.
 */
private fun LazyListScope.ExtraServicesCatalog(
    categoriesState: DataState<List<TechnicalServiceCategory>>,
    onActionClick: (String) -> Unit,
    onRetryClick: () -> Unit,
    analyticsService: AnalyticsService,
) {
    // Same pattern as the ongoing services group. A success with no categories adds nothing, and
    // "categories_header" is shared across branches so the header stays put.
    when (categoriesState) {
        is DataState.Uninitialized, is DataState.Loading -> {
            item(key = "categories_header", content = ComposableSingletonsTechnicalServicesScreen.`lambda-5`)
            item(key = "categories_loader", content = ComposableSingletonsTechnicalServicesScreen.`lambda-6`)
        }
        is DataState.Success -> if (categoriesState.data.isNotEmpty()) {
            val categories = categoriesState.data
            item(key = "categories_header", content = ComposableSingletonsTechnicalServicesScreen.`lambda-7`)
            // The "category_" prefix keeps category keys apart from the fixed keys. For example,
            // id 7 gives "category_7", which cannot equal "categories_header" because the prefixes
            // already differ at the ninth character.
            items(categories.size, key = { "category_" + categories[it].id }) { index ->
                ExtraServiceCategoryItemContent(categories, categories, analyticsService, onActionClick, index)
            }
        }
        is DataState.Failed -> {
            item(key = "categories_header", content = ComposableSingletonsTechnicalServicesScreen.`lambda-7`)
            // The categories error uses its own retry callback, so retrying the catalog does not
            // reload the other sections.
            item(key = "categories_error") { CategoriesErrorItem(categoriesState.throwable, onRetryClick) }
        }
    }
}

/**
 * Lays out the top of the list. A background image sits behind a column with the place button, the
 * optional maintenance alert and a white box. The box's content depends on divisionsState, and
 * only when divisions are present does it show installation services.
 */
@Composable
internal fun TechnicalServicesHeader(
    consumptionPlacesState: ConsumptionPlacesState,
    divisionsState: DataState<Unit?>,
    installationServicesState: DataState<InstallationServicesViewModel>,
    maintenance: Maintenance?,
    onChangePlaceClick: () -> Unit,
    onTechnicalServiceActionClick: (TechnicalServiceAction) -> Unit,
    onRetryServicesClick: () -> Unit
) {
    val paddingTop = 56.dp
    val density = LocalDensity.current
    val statusBarTop = with(density) { WindowInsets.statusBars.getTop(this).toDp() }
    // The background grows when there are several places to pick from. With a 24dp status bar, two
    // or more places give 224 + 24 = 248dp and a single place gives 156 + 24 = 180dp.
    val backgroundHeight =
        if (consumptionPlacesState.places.size > 1) 224.dp + statusBarTop else 156.dp + statusBarTop
    // The gap above the white box follows the same rule: 20dp with more than one place, 8dp
    // otherwise.
    val topPaddingHeader = if (consumptionPlacesState.places.size > 1) 20.dp else 8.dp
    Box(Modifier.fillMaxWidth()) {
        Image(
            painterResource(R.drawable.bg_main_header),
            null,
            Modifier.fillMaxWidth().height(backgroundHeight),
            contentScale = ContentScale.FillWidth
        )
        // The content starts 56dp below the status bar inset and is drawn over the background
        // image, which starts at the very top.
        Column(
            modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(top = paddingTop),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PlacesPickerButton(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                consumptionPlacesState,
                onClick = onChangePlaceClick
            )
            if (maintenance != null) {
                MaintenanceAlertView(maintenance, Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp))
            }
            // animateContentSize smooths the height change when the box switches between shimmer,
            // error, empty widget and inspection widget.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = topPaddingHeader, end = 16.dp)
                    .background(Color.White)
                    .animateContentSize()
            ) {
                // Checks run in order: loading or uninitialized, then failure, then a success
                // whose data is null, which shows the empty widget. Any other success shows the
                // inspection widget. The divisions data only signals whether something is present;
                // its value is never used.
                if (divisionsState.isUninitializedOrLoading) {
                    IconWidgetShimmer(Modifier.fillMaxWidth().height(150.dp))
                } else if (divisionsState.isFailed) {
                    // failed is read with !! only after isFailed was checked on the line above.
                    ServicesError(Modifier.fillMaxWidth()
                        .defaultMinSize(minHeight = 182.dp)
                        .padding(16.dp), divisionsState.failed!!, onRetryServicesClick)
                } else if (divisionsState.success == null) {
                    TechnicalServicesEmptyWidget()
                } else {
                    // Each wrapper is rebuilt only when its source callback changes. The retry
                    // wrapper adapts the Throwable-taking signature that InspectionWidget expects
                    // to the no-argument retry and ignores the throwable.
                    val onActionClick = remember(
                        onTechnicalServiceActionClick
                    ) { { action: TechnicalServiceAction -> onTechnicalServiceActionClick(action) } }
                    val onRetryClick = remember(
                        onRetryServicesClick
                    ) { { _: Throwable -> onRetryServicesClick() } }
                    InspectionWidget(
                        installationServicesState = installationServicesState,
                        onActionClick = onActionClick,
                        onRetryInspectionClick = onRetryClick
                    )
                }
            }
        }
    }
}

/**
 * Shows an error message on white, followed by a retry button for errors that are not API
 * exceptions.
 */
@Composable
private fun ServicesError(modifier: Modifier = Modifier, e: Throwable, onRetryClick: () -> Unit) {
    Column(
        modifier.background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The message text comes from errorMessageFromException, so any wording change for a given
        // exception belongs there.
        Text(errorMessageFromException(e), Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp), color = colorResource(R.color.text_primary),fontSize = 14.sp, fontWeight = FontWeight.SemiBold)

        // API errors get no retry button
        if (e.isApiException()) return@Column

        // This line is reached only for errors that are not API exceptions, because return@Column
        // leaves the column content early while keeping the message already drawn.
        PrimaryButton(
            onClick = onRetryClick,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp).height(36.dp),
            text = stringResource(R.string.generic_retry)
        )
    }
}
