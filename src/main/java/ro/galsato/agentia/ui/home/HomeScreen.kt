/*
 * Builds the app's tabbed home: a bottom navigation bar picks one of five tabs, and the content
 * area renders only the selected tab. HomeScreen keeps the selected route in saveable state.
 * Bottom bar clicks, back presses, home deep links and Dashboard callbacks change it. Place and
 * maintenance results from the view model gate the first four tabs in one order: a CRITICAL
 * maintenance shows a maintenance view, and no consumption places shows a restricted screen.
 * Otherwise the tab's screen runs with callbacks that turn its events into NavController routes
 * with parameter maps. On Android 13 and later a dialog may offer to request the notifications
 * permission.
 */
package ro.galsato.agentia.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.BottomNavigation
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.models.MaintenanceFeature
import ro.galsato.agentia.models.MaintenanceType
import ro.galsato.agentia.ui.LocalDeepLinks
import ro.galsato.agentia.ui.MainRoutes
import ro.galsato.agentia.ui.dashboard.DashboardScreen
import ro.galsato.agentia.ui.dashboard.restricted.DashboardRestrictedScreen
import ro.galsato.agentia.ui.dashboard.restricted.DashboardRestriction
import ro.galsato.agentia.ui.home.restricted.RestrictedScreen
import ro.galsato.agentia.ui.home.restricted.Restriction
import ro.galsato.agentia.ui.home.restricted.RestrictionScreen
import ro.galsato.agentia.ui.home.restricted.SectionMaintenanceView
import ro.galsato.agentia.ui.index.IndexScreen
import ro.galsato.agentia.ui.invoices.InvoicesScreen
import ro.galsato.agentia.ui.technicalservices.ServiceNavAction
import ro.galsato.agentia.ui.technicalservices.TechnicalServicesScreen
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.more.MoreScreen
import ro.galsato.agentia.utils.anyLoadingOrUninitialized
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.successOrNull

/**
 * Tab order in the bottom bar, left to right. Selection compares each item's route with the saved
 * route, so each entry needs its own route. HomeScreen's when renders content only for these five
 * routes.
 */
val homeItems = listOf(
    Screen.Dashboard,
    Screen.Invoices,
    Screen.Index,
    Screen.Services,
    Screen.More
)

/**
 * The view model is read only here. The tab composables below receive its values as parameters and
 * lambdas.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HomeScreen(navController: NavController, viewModel: HomeViewModel = hiltViewModel()) {
    // Holds the route rather than the Screen itself, and rememberSaveable keeps it across
    // recreation so the user returns to the same tab. It starts on Dashboard.
    val selectedTab = rememberSaveable { mutableStateOf(Screen.Dashboard.route) }
    // These three flows hold results read through successOrNull and isLoading. hasPlaces and
    // maintenance feed the overlay and tab gating, while the refresh flow is read only for its
    // loading state.
    val hasPlaces = viewModel.hasPlacesFlow.collectAsState()
    val maintenance = viewModel.maintenanceFlow.collectAsState()
    val refreshMaintenance = viewModel.maintenanceRefreshFlow.collectAsState()
    // Uses plain remember, unlike selectedTab, so the bar is visible again after recreation.
    // Invoices, Index and More can hide it through onToggleBottomBar or
    // BottomBarVisibilityHandler.
    val showBottomBar = remember {
        mutableStateOf(true)
    }
    // The effect below is keyed on this instance, so collection restarts if a different deep link
    // holder is provided.
    val deepLinks = LocalDeepLinks.current

    // Home deep links whose second path segment names a tab route switch to that tab. Other links
    // are ignored here, and another collector of the same flow may handle them.
    LaunchedEffect(deepLinks) {
        // collect suspends for as long as HomeScreen stays composed, and leaving composition
        // cancels it.
        deepLinks.flow.collect(HomeDeepLinkCollector(deepLinks, selectedTab))
    }

    // Called on every composition; below API 33 it returns at once and shows nothing.
    NotificationsPermission()

    // Enabled only off the Dashboard tab. Back first returns to Dashboard, and a second back on
    // Dashboard passes to other back handling.
    BackHandler(
        enabled = selectedTab.value != Screen.Dashboard.route,
    ) {
        selectedTab.value = Screen.Dashboard.route
    }

    // The bottom bar is left out while the on-screen keyboard is visible or a tab has hidden it,
    // so Scaffold gives that space to the content.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            if (!WindowInsets.isImeVisible && showBottomBar.value) {
                BottomNavigation(Modifier.height(56.dp)) {
                    // Each item takes weight 1f in the bar's row, so the five tabs share its width
                    // equally.
                    homeItems.forEach { screen ->
                        AppBottomNavigationItem(
                            screen = screen,
                            selected = selectedTab.value == screen.route,
                            onClick = { selectedTab.value = screen.route }
                        )
                    }
                }
            }
        }
    ) { innerPadding ->
        ProgressOverlay(
            anyLoadingOrUninitialized(hasPlaces.value, maintenance.value),
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // True only when successOrNull yields true; a null or false gives false. While places
            // are unknown, a tab therefore takes the no-places branch unless a critical
            // maintenance applies.
            val hasAnyPlace = hasPlaces.value.successOrNull == true
            // Each tab takes the first maintenance of its own feature or GENERAL. An empty or null
            // list means no maintenance, and each tab then shows its normal content.
            val activeMaintenance = { feature: MaintenanceFeature ->
                maintenance.value.successOrNull?.firstOrNull { it.feature == feature || it.feature == MaintenanceFeature.GENERAL }
            }
            // Read from the refresh flow, separate from the maintenance result that drives the
            // overlay, and passed to each maintenance view as its retry progress.
            val refreshingMaintenance = refreshMaintenance.value.isLoading
            // Collected inside the overlay's content block, and every tab except More receives the
            // count.
            val unreadMessagesCount = viewModel.unreadMessagesCountFlow.collectAsState().value
            // Shared by the four gated tabs. A retry from any maintenance view asks the view model
            // to reload maintenance.
            val onRetryMaintenanceClick: () -> Unit = { viewModel.refreshMaintenance() }
            // Given only to Invoices and Index. More gets the same state through
            // BottomBarVisibilityHandler, while Dashboard and Services cannot hide the bar.
            val onToggleBottomBar: (Boolean) -> Unit = { showBottomBar.value = it }

            // The when has no else branch, so a route matching none of the branches composes no
            // tab content.
            when (selectedTab.value) {
                // Example of activeMaintenance: with [INVOICES critical, GENERAL of another type],
                // Dashboard gets the GENERAL entry, while Invoices gets the INVOICES entry because
                // it comes first. If GENERAL came first, Invoices would get GENERAL instead. The
                // trailing lambda lets Dashboard switch tabs by route.
                Screen.Dashboard.route -> Dashboard(
                    navController, hasAnyPlace, unreadMessagesCount, refreshingMaintenance,
                    activeMaintenance(MaintenanceFeature.DASHBOARD), onRetryMaintenanceClick
                ) { selectedTab.value = it.route }
                // Invoices' contracts action opens the consumption places route rather than
                // switching tab.
                Screen.Invoices.route -> Invoices(
                    hasAnyPlace, unreadMessagesCount, navController, refreshingMaintenance,
                    activeMaintenance(MaintenanceFeature.INVOICES), onRetryMaintenanceClick, onToggleBottomBar
                ) { navController.navigate(MainRoutes.consumptionPlaces.action()) }
                Screen.Index.route -> Index(
                    hasAnyPlace, unreadMessagesCount, navController, refreshingMaintenance,
                    activeMaintenance(MaintenanceFeature.INDEX), onRetryMaintenanceClick, onToggleBottomBar
                )
                // Services differs from Invoices and Index in not receiving the bottom bar toggle.
                Screen.Services.route -> Services(
                    hasAnyPlace, unreadMessagesCount, navController, refreshingMaintenance,
                    activeMaintenance(MaintenanceFeature.TECHNICAL_SERVICES), onRetryMaintenanceClick
                )
                // More is not gated by places or maintenance. Each handler object is passed
                // positionally, wrapping navController or the bottom bar state, so the argument
                // order must match MoreScreen's parameters.
                Screen.More.route -> MoreScreen(
                    OpenConsumptionPlaces(navController),
                    OpenAddConsumptionPlaces(navController),
                    OpenAccountDetails(navController),
                    OpenContactAndSupport(navController),
                    OpenCards(navController),
                    OpenMessages(navController),
                    BottomBarVisibilityHandler(showBottomBar),
                    OpenWebView(navController),
                    OpenAccountGeneralPreferences(navController),
                )
            }
        }
    }
}

/**
 * The four gated tabs share one check order: a CRITICAL maintenance wins even when places exist,
 * then places decide between the real and the restricted screen. Non-critical maintenance still
 * reaches the real screen as a parameter.
 */
@Composable
private fun Dashboard(
    navController: NavController,
    hasPlaces: Boolean,
    unreadMessagesCount: Int,
    refreshingMaintenance: Boolean,
    maintenance: Maintenance?,
    onRetryMaintenanceClick: () -> Unit,
    onSelectScreen: (Screen) -> Unit,
) {
    // Only CRITICAL replaces the tab; any other type, or null, falls through.
    if (maintenance != null && maintenance.type == MaintenanceType.CRITICAL) {
        // While the section is blocked, retry reloads maintenance, and the messages action stays
        // reachable with its unread count.
        SectionMaintenanceView(
            refreshingMaintenance,
            maintenance,
            onRetryMaintenanceClick,
            { navController.navigate(MainRoutes.messages.action()) },
            unreadMessagesCount
        )
    } else if (hasPlaces) {
        // Tied to this composition, so coroutines launched from the callbacks below are cancelled
        // if Dashboard leaves composition.
        val coroutineScope = rememberCoroutineScope()
        val deepLinks = LocalDeepLinks.current
        // Lambdas are passed positionally, so their order must follow DashboardScreen's
        // parameters. For example, invoice IDs ["101","102"] become the single route argument
        // invoiceIds=101,102.
        DashboardScreen(
            maintenance,
            { invoiceIds ->
                navController.navigate(
                    MainRoutes.paymentInvoicesSelect.action(mapOf("invoiceIds" to invoiceIds.joinToString(",")))
                )
            },
            { navController.navigate(MainRoutes.invoicesHistory.action()) },
            {
                // The division deep link is sent from a coroutine, and the next line switches to
                // the Index tab in the same callback without waiting for the send.
                coroutineScope.launch { openDivisionDeepLink(it, deepLinks) }
                onSelectScreen(Screen.Index)
            },
            { navController.navigate(MainRoutes.messages.action()) },
            {
                // URL links are only handed to the deep link flow, and the tab stays on Dashboard.
                coroutineScope.launch { openUrlDeepLink(it, deepLinks) }
            },
            { navController.navigate(MainRoutes.consumptionPlaces.action()) },
            { onSelectScreen(Screen.Services) }
        ) { onSelectScreen(Screen.Invoices) }
    } else {
        // With no places, the user is sent to add one, with new_client set to "true" in the route
        // parameters.
        DashboardRestrictedScreen(
            DashboardRestriction.NO_PLACES,
            { navController.navigate(MainRoutes.addConsumptionPlaces.action(mapOf("new_client" to "true"))) },
            { navController.navigate(MainRoutes.messages.action()) },
            unreadMessagesCount
        )
    }
}

@Composable
private fun Invoices(
    hasPlaces: Boolean,
    unreadMessagesCount: Int,
    navController: NavController,
    refreshingMaintenance: Boolean,
    maintenance: Maintenance?,
    onRetryMaintenanceClick: () -> Unit,
    onToggleBottomBar: (Boolean) -> Unit,
    onContractsClick: () -> Unit,
) {
    // Same order as Dashboard: critical maintenance first, then places.
    if (maintenance != null && maintenance.type == MaintenanceType.CRITICAL) {
        SectionMaintenanceView(
            refreshingMaintenance,
            maintenance,
            onRetryMaintenanceClick,
            { navController.navigate(MainRoutes.messages.action()) },
            unreadMessagesCount
        )
    } else if (hasPlaces) {
        // Green bill activation passes both the consumption place ID and the client ID, and
        // invoice IDs are joined with commas as on Dashboard.
        InvoicesScreen(
            maintenance,
            { navController.navigate(MainRoutes.invoicesHistory.action()) },
            { invoiceIds ->
                navController.navigate(
                    MainRoutes.paymentInvoicesSelect.action(mapOf("invoiceIds" to invoiceIds.joinToString(",")))
                )
            },
            { placeId, clientId ->
                navController.navigate(
                    MainRoutes.greenBillActivationSelection.action(
                        mapOf("consumptionPlaceId" to placeId, "clientId" to clientId)
                    )
                )
            },
            { navController.navigate(MainRoutes.paymentsHistory.action()) },
            { navController.navigate(MainRoutes.messages.action()) },
            onContractsClick,
            onToggleBottomBar
        )
    } else {
        // RestrictedScreen receives the INVOICES section and the NO_PLACES reason. The add-place
        // route again carries new_client=true.
        RestrictedScreen(
            RestrictionScreen.INVOICES,
            Restriction.NO_PLACES,
            { navController.navigate(MainRoutes.addConsumptionPlaces.action(mapOf("new_client" to "true"))) },
            { navController.navigate(MainRoutes.messages.action()) },
            unreadMessagesCount
        )
    }
}

/**
 * Each route builder below puts division.value, not the division object, into the parameter map.
 * For example, a scan with a null meterId sends meterId "-1" together with the division value and
 * the installation ID.
 */
@Composable
private fun Index(
    hasPlaces: Boolean,
    unreadMessagesCount: Int,
    navController: NavController,
    refreshingMaintenance: Boolean,
    maintenance: Maintenance?,
    onRetryMaintenanceClick: () -> Unit,
    onToggleBottomBar: (Boolean) -> Unit,
) {
    // Same critical-then-places check as the other gated tabs.
    if (maintenance != null && maintenance.type == MaintenanceType.CRITICAL) {
        SectionMaintenanceView(
            refreshingMaintenance,
            maintenance,
            onRetryMaintenanceClick,
            { navController.navigate(MainRoutes.messages.action()) },
            unreadMessagesCount
        )
    } else if (hasPlaces) {
        // Missing optional values are passed on as "-1"
        IndexScreen(
            maintenance,
            { division, installationId, meterId ->
                navController.navigate(
                    MainRoutes.indexScan.action(
                        mapOf(
                            "division" to division.value,
                            "installationId" to installationId,
                            "meterId" to (meterId ?: "-1")
                        )
                    )
                )
            },
            { division, autoReadCode, installationNumber, accountClass, meterId ->
                navController.navigate(
                    MainRoutes.indexHistory.action(
                        mapOf(
                            "division" to division.value,
                            "autoReadCode" to (autoReadCode ?: "-1"),
                            "installationNumber" to installationNumber,
                            "accountClass" to accountClass,
                            "meterId" to (meterId ?: "-1")
                        )
                    )
                )
            },
            { placeId, clientId, installationId, meterId ->
                navController.navigate(
                    MainRoutes.sendMultipleIndexes.action(
                        mapOf(
                            "placeId" to placeId,
                            "clientId" to clientId,
                            "installationId" to installationId,
                            "meterId" to (meterId ?: "-1")
                        )
                    )
                )
            },
            { division, installationNo ->
                navController.navigate(
                    MainRoutes.indexPrognosis.action(
                        mapOf("division" to division.value, "installationNo" to installationNo)
                    )
                )
            },
            { navController.navigate(MainRoutes.messages.action()) },
            { navController.navigate(MainRoutes.consumptionPlaces.action()) },
            onToggleBottomBar
        )
    } else {
        // Restricted variant for the INDEX section, with the same add-place and messages actions.
        RestrictedScreen(
            RestrictionScreen.INDEX,
            Restriction.NO_PLACES,
            { navController.navigate(MainRoutes.addConsumptionPlaces.action(mapOf("new_client" to "true"))) },
            { navController.navigate(MainRoutes.messages.action()) },
            unreadMessagesCount
        )
    }
}

/**
 * Services gets no bottom bar toggle, so the bar stays as it is while this tab is shown.
 */
@Composable
private fun Services(
    hasPlaces: Boolean,
    unreadMessagesCount: Int,
    navController: NavController,
    refreshingMaintenance: Boolean,
    maintenance: Maintenance?,
    onRetryMaintenanceClick: () -> Unit,
) {
    if (maintenance != null && maintenance.type == MaintenanceType.CRITICAL) {
        SectionMaintenanceView(
            refreshingMaintenance,
            maintenance,
            onRetryMaintenanceClick,
            { navController.navigate(MainRoutes.messages.action()) },
            unreadMessagesCount
        )
    } else if (hasPlaces) {
        // Both action callbacks take the same ServiceNavAction kinds but lead to different routes:
        // the first to inspection routes, the second to extra services routes. DataAgreement goes
        // to servicesDataAgreement from both, and each action supplies its own parameter map
        // through params().
        TechnicalServicesScreen(
            maintenance,
            { navController.navigate(MainRoutes.messages.action()) },
            { action ->
                when (action) {
                    is ServiceNavAction.DataAgreement ->
                        navController.navigate(MainRoutes.servicesDataAgreement.action(action.params()))
                    is ServiceNavAction.Request ->
                        navController.navigate(MainRoutes.inspectionRequest.action(action.params()))
                    is ServiceNavAction.Schedule ->
                        navController.navigate(MainRoutes.inspectionSchedule.action(action.params()))
                    is ServiceNavAction.Confirm ->
                        navController.navigate(MainRoutes.inspectionConfirm.action(action.params()))
                }
            },
            { action ->
                when (action) {
                    is ServiceNavAction.DataAgreement ->
                        navController.navigate(MainRoutes.servicesDataAgreement.action(action.params()))
                    is ServiceNavAction.Request ->
                        navController.navigate(MainRoutes.extraServicesRequest.action(action.params()))
                    is ServiceNavAction.Schedule ->
                        navController.navigate(MainRoutes.extraServicesSchedule.action(action.params()))
                    is ServiceNavAction.Confirm ->
                        navController.navigate(MainRoutes.extraServicesConfirm.action(action.params()))
                }
            },
            { categoryId ->
                navController.navigate(
                    MainRoutes.extraServicesCategoryDetails.action(mapOf("categoryId" to categoryId))
                )
            },
            { navController.navigate(MainRoutes.consumptionPlaces.action()) }
        )
    } else {
        // Restricted variant for the SERVICES section, with the same add-place and messages
        // actions.
        RestrictedScreen(
            RestrictionScreen.SERVICES,
            Restriction.NO_PLACES,
            { navController.navigate(MainRoutes.addConsumptionPlaces.action(mapOf("new_client" to "true"))) },
            { navController.navigate(MainRoutes.messages.action()) },
            unreadMessagesCount
        )
    }
}

/**
 * Needs the RowScope receiver for weight, so it must be called inside a Row-based container such
 * as BottomNavigation.
 */
@Composable
fun RowScope.AppBottomNavigationItem(
    screen: Screen,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Selected and unselected states use separate drawables from the Screen.
    val icon = if (selected) screen.selectedIconId else screen.iconId
    // One color drives both the label and the icon tint.
    val textColor: Color
    if (selected) {
        textColor = colorResource(id = R.color.primary)
    } else {
        textColor = colorResource(id = R.color.bottom_nav_unselected)
    }

    // Remembered so that press interactions persist across recompositions of the item.
    val interactionSource = remember { MutableInteractionSource() }
    // The unbounded ripple spreads beyond the item's bounds in the primary color.
    val indication = ripple(bounded = false, color = colorResource(id = R.color.primary))

    // selectable with Role.Tab exposes the selected state and the tab role to accessibility
    // services, and the label gives the name, so the icon below has no content description.
    Column(
        modifier = Modifier
            .selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = indication,
                enabled = true,
                role = Role.Tab,
                onClick = onClick
            )
            .fillMaxHeight()
            .weight(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = textColor
        )
        // The label is kept to one line and ellipsized when it is too long for its share of the
        // bar.
        Text(
            modifier = Modifier.padding(
                start = 6.dp,
                top = 2.dp,
                end = 6.dp
            ),
            text = stringResource(id = screen.resourceId),
            color = textColor,
            fontSize = 10.sp,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}

/**
 * Shows a prompt before requesting the notifications permission, which needs a runtime grant only
 * from API 33.
 */
@SuppressLint("NewApi")
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NotificationsPermission() {
    // SDK_INT does not change while the app runs, so returning before any remember keeps the
    // composition structure stable.
    if (Build.VERSION.SDK_INT < 33) return

    val localContext = LocalContext.current
    // Saveable so that a shown dialog survives recreation; the effect below resets it whenever it
    // runs again.
    val showPermissionDialog = rememberSaveable { mutableStateOf(false) }
    val notificationsPermission = rememberPermissionState(
        permission = Manifest.permission.POST_NOTIFICATIONS
    )
    // Runs on first composition and whenever the context changes, so the flag is not recomputed
    // after a later grant or denial.
    LaunchedEffect(localContext) {
        // True only when the permission is not granted and no rationale is due. When a rationale
        // is due, the dialog stays hidden.
        showPermissionDialog.value = !notificationsPermission.status.isGranted &&
                !notificationsPermission.status.shouldShowRationale
    }
    if (showPermissionDialog.value) {
        GenericDialog(
            onDismissRequest = { showPermissionDialog.value = false },
            title = stringResource(R.string.notifications_permission_title),
            message = stringResource(R.string.notifications_permission_info),
            image = painterResource(R.drawable.illustration_notifications),
            positiveButton = DialogButton(stringResource(R.string.generic_allow)) {
                // Closed before the system prompt is launched. The prompt's answer updates the
                // permission state but not this flag.
                showPermissionDialog.value = false
                notificationsPermission.launchPermissionRequest()
            },
            negativeButton = DialogButton(stringResource(R.string.generic_later)) {
                // "Later" only hides the dialog; the effect may show it again the next time it
                // runs.
                showPermissionDialog.value = false
            },
        )
    }
}
