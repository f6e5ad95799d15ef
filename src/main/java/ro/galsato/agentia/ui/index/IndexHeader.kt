/*
 * Draws the top header of the index screen: a background image whose height depends on how many
 * consumption places exist, a place picker, and below it content chosen by the load state of the
 * divisions. Once divisions load, IndexHeaderTabsAndWidgets stacks the division tabs with an
 * optional tooltip balloon, an optional maintenance alert, an installation selector and the widget
 * for the selected division's index. Every DataState is drawn the same way: shimmer for
 * Uninitialized and Loading, content for Success, IndexErrorWidget for Failed. The composables
 * keep no state beyond remembered values, and every user action goes up through the callbacks with
 * the division, installation id and selected meter id attached.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.skydoves.balloon.compose.Balloon
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.ui.dashboard.MaintenanceAlertView
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.IconWidgetShimmer
import ro.galsato.agentia.ui.views.PlacesPickerButton
import ro.galsato.agentia.ui.views.tooltipBuilder
import ro.galsato.agentia.utils.DataState

/**
 * Entry point of the header. The two index states and the two send states are passed down
 * unchanged, and IndexHeaderTabsAndWidgets picks which of them to use from the selected division.
 */
@Composable
fun IndexHeader(
    consumptionPlacesState: ConsumptionPlacesState,
    divisionsState: DataState<IndexDivisionsViewModel>,
    gasIndexState: DataState<IndexInfoState>,
    electricityIndexState: DataState<IndexInfoState>,
    sendGasIndexState: DataState<ContractDivision>,
    sendElectricityIndexState: DataState<ContractDivision>,
    shouldShowTooltip: Boolean,
    maintenance: Maintenance?,
    onScanIndexClick: (ContractDivision, String, String?) -> Unit,
    onSendIndexClick: (String, ContractDivision, Long, Long, String?) -> Unit,
    onSendToMultipleIndexesClick: (String, String, String, String?) -> Unit,
    onPageSelected: (DivisionViewModel) -> Unit,
    onChangePlaceClick: () -> Unit,
    onRetryDivisionsClick: (Throwable) -> Unit,
    onRetryIndexClick: (Throwable) -> Unit,
    onTooltipDismissed: (Boolean) -> Unit,
    onSelectMeterInstallationClick: (MeterInstallationViewModel, String?) -> Unit
) {
    val statusBarPaddingDensity = LocalDensity.current
    // The status bar inset is read in pixels and converted to dp with the current density, so it
    // can be added to the dp header height below.
    val statusBarHeight = with(statusBarPaddingDensity) { WindowInsets.statusBars.getTop(this).toDp() }
    // The value is recomputed only when the places state or the inset changes. For example, with 3
    // places and a 24dp status bar the height is 224 + 24 = 248dp; with 0 or 1 place it is 156 +
    // 24 = 180dp. The extra height leaves room for the taller picker shown when there is more than
    // one place.
    val headerHeight = remember(consumptionPlacesState, statusBarHeight) {
        (
            if (consumptionPlacesState.places.size > 1) {
                224.dp
            } else {
                156.dp
            }
            ) + statusBarHeight
    }
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // This image is drawn first inside the Box, so the Column below is laid over it rather
        // than placed under it.
        Image(
            painter = painterResource(id = R.drawable.bg_main_header),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(headerHeight),
            contentScale = ContentScale.FillWidth
        )
        // The 56dp top padding is applied on top of the status bar padding, so the content starts
        // below both the status bar and that fixed band.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 56.dp)
                .statusBarsPadding()
        ) {
            // Choose place
            PlacesPickerButton(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 16.dp
                ),
                consumptionPlacesState = consumptionPlacesState,
                onClick = onChangePlaceClick
            )
            // The when has no else branch, so a new DataState subtype would need its own branch
            // here.
            when (divisionsState) {
                // Uninitialized and Loading draw the same 168dp shimmer, so nothing on screen
                // tells them apart.
                DataState.Uninitialized -> {
                    IconWidgetShimmer(
                        modifier = Modifier
                            .padding(
                                top = 20.dp,
                                start = 16.dp,
                                end = 16.dp
                            )
                            .fillMaxWidth()
                            .height(168.dp)
                    )
                }
                DataState.Loading -> {
                    IconWidgetShimmer(
                        modifier = Modifier
                            .padding(
                                top = 20.dp,
                                start = 16.dp,
                                end = 16.dp
                            )
                            .fillMaxWidth()
                            .height(168.dp)
                    )
                }
                is DataState.Success -> {
                    // Only this branch renders the tabs and widgets, which means the division
                    // index states are ignored until the divisions have loaded.
                    val info = divisionsState.data
                    IndexHeaderTabsAndWidgets(
                        model = info,
                        gasIndexState = gasIndexState,
                        electricityIndexState = electricityIndexState,
                        sendGasIndexState = sendGasIndexState,
                        sendElectricityIndexState = sendElectricityIndexState,
                        shouldShowTooltip = shouldShowTooltip,
                        maintenance = maintenance,
                        onTooltipDismissed = onTooltipDismissed,
                        onPageSelected = onPageSelected,
                        onSelectMeterInstallationClick = onSelectMeterInstallationClick,
                        onRetryIndexClick = onRetryIndexClick,
                        onSendToMultipleIndexesClick = onSendToMultipleIndexesClick,
                        onScanIndexClick = onScanIndexClick,
                        onSendIndexClick = onSendIndexClick
                    )
                }
                is DataState.Failed -> {
                    // The division is null because this failure concerns the whole division list,
                    // and retrying goes to onRetryDivisionsClick rather than the per-index retry.
                    IndexErrorWidget(
                        error = divisionsState.throwable,
                        division = null,
                        onRetryClick = onRetryDivisionsClick
                    )
                }
            }
        }
    }
}

/**
 * Lays out the loaded divisions in a fixed order: tabs, maintenance alert, installation selector,
 * then the index widget for the selected division.
 */
@Composable
private fun IndexHeaderTabsAndWidgets(
    model: IndexDivisionsViewModel,
    gasIndexState: DataState<IndexInfoState>,
    electricityIndexState: DataState<IndexInfoState>,
    sendGasIndexState: DataState<ContractDivision>,
    sendElectricityIndexState: DataState<ContractDivision>,
    shouldShowTooltip: Boolean,
    maintenance: Maintenance?,
    onTooltipDismissed: (Boolean) -> Unit,
    onPageSelected: (DivisionViewModel) -> Unit,
    onSelectMeterInstallationClick: (MeterInstallationViewModel, String?) -> Unit,
    onRetryIndexClick: (Throwable) -> Unit,
    onSendToMultipleIndexesClick: (String, String, String, String?) -> Unit,
    onScanIndexClick: (ContractDivision, String, String?) -> Unit,
    onSendIndexClick: (String, ContractDivision, Long, Long, String?) -> Unit
) {
    // The keyboard controller can be null, which is why it is used with a safe call when an index
    // is sent.
    val keyboardController = LocalSoftwareKeyboardController.current
    val analyticsService = LocalAnalyticsService.current
    // Maps the selected division to its own index state. Because the when is exhaustive over the
    // enum with no else, adding a division constant makes this fail to compile until a state is
    // supplied for it.
    val divisionState = when (model.selectedDivision.division) {
        ContractDivision.GAS -> gasIndexState
        ContractDivision.ELECTRICITY -> electricityIndexState
    }
    // Show division tabs if divisions count is over 1.
    IndexHeaderTabs(
        model = model,
        onTooltipDismissed = onTooltipDismissed,
        onPageSelected = onPageSelected,
        shouldShowTooltip = shouldShowTooltip
    )
    // The alert is shown only when a maintenance object is passed; with null nothing is added.
    maintenance?.let {
        MaintenanceAlertView(
            maintenance = it,
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                top = 20.dp
            )
        )
    }
    // Meter installations
    if (model.selectedDivision.meterInstallations.size > 1 ||
        model.selectedDivision.meterInstallations.first().meterIds.size > 1
    ) {
        // The selector appears when the division has more than one installation, or a single
        // installation with more than one meter. The condition calls first(), which throws on an
        // empty list, so the selected division must hold at least one meter installation.
        IndexInstallationSelectWidget(
            division = model.selectedDivision,
            onSelectMeterInstallationClick = onSelectMeterInstallationClick
        )
    }
    // Same shimmer, content and error pattern as the divisions state in IndexHeader, applied here
    // to the selected division's index.
    when (divisionState) {
        DataState.Uninitialized -> {
            // widget shimmer
            IconWidgetShimmer(
                modifier = Modifier
                    .padding(
                        top = 20.dp,
                        start = 16.dp,
                        end = 16.dp
                    )
                    .fillMaxWidth()
                    .height(168.dp)
            )
        }
        DataState.Loading -> {
            // widget shimmer
            IconWidgetShimmer(
                modifier = Modifier
                    .padding(
                        top = 20.dp,
                        start = 16.dp,
                        end = 16.dp
                    )
                    .fillMaxWidth()
                    .height(168.dp)
            )
        }
        is DataState.Success -> {
            // Only IndexInfo and NoIndex draw anything; any other IndexInfoState subtype falls
            // into the empty else branch and leaves this area blank.
            when (val indexInfo = divisionState.data) {
                is IndexInfoState.IndexInfo -> {
                    val installation = indexInfo.info.installation
                    // B2B accounts on electricity get the multiple-indexes widget instead of the
                    // single index widget. A B2B gas account still uses IndexWidget.
                    if (installation.b2bAccount && model.selectedDivision.division == ContractDivision.ELECTRICITY) {
                        ElectricityMultipleIndexesWidget(
                            indexData = indexInfo.info,
                            onSendToMultipleIndexesClick = onSendToMultipleIndexesClick
                        )
                    } else {
                        // Index widget
                        IndexWidget(
                            indexData = indexInfo.info,
                            sendGasIndexState = sendGasIndexState,
                            sendElectricityIndexState = sendElectricityIndexState,
                            onScanIndexClick = {
                                onScanIndexClick(
                                    model.selectedDivision.division,
                                    installation.id,
                                    indexInfo.info.selectedMeterId
                                )
                                // log analytics
                                analyticsService.logEvent("click_scan_index")
                            },
                            onSendIndexClick = { index1, index2 ->
                                onSendIndexClick(
                                    installation.id,
                                    model.selectedDivision.division,
                                    index1,
                                    index2,
                                    indexInfo.info.selectedMeterId
                                )
                                keyboardController?.hide()
                            }
                        )
                    }
                }
                // A loaded state with no index shows the disabled widget, which needs only the
                // division kind.
                IndexInfoState.NoIndex -> {
                    // Index disabled widget
                    IndexEmptyWidget(
                        selectedDivision = model.selectedDivision.division
                    )
                }
                else -> {}
            }
        }
        is DataState.Failed -> {
            // error widget
            IndexErrorWidget(
                error = divisionState.throwable,
                division = model.selectedDivision.division,
                onRetryClick = onRetryIndexClick
            )
        }
    }
}

/**
 * Draws the division tabs and drives the tooltip balloon anchored to them; with a single division
 * it draws nothing.
 */
@Composable
private fun IndexHeaderTabs(
    model: IndexDivisionsViewModel,
    onTooltipDismissed: (Boolean) -> Unit,
    onPageSelected: (DivisionViewModel) -> Unit,
    shouldShowTooltip: Boolean
) {
    // Tabs appear only for two or more divisions, so with one division neither the tab row nor the
    // balloon is composed.
    if (model.divisions.size > 1) {
        // The tab index comes from the division kind, GAS = 0 and ELECTRICITY = 1, not from the
        // division's position in model.divisions. The same index drives the indicator and the
        // selected flag of each tab.
        val selectedTabIndex = remember(model.selectedDivision) {
            when (model.selectedDivision.division) {
                ContractDivision.GAS -> 0
                ContractDivision.ELECTRICITY -> 1
            }
        }
        // Remembered against onTooltipDismissed so the builder gets the same lambda across
        // recompositions. A click on the tooltip reports true.
        val onTooltipShownCallback = remember(onTooltipDismissed) {
            {
                onTooltipDismissed(true)
            }
        }
        // A click outside the tooltip reports false through the same callback.
        val onTooltipDismissedCallback = remember(onTooltipDismissed) {
            {
                onTooltipDismissed(false)
            }
        }

        // The balloon shows the electricity tooltip; its frame comes from tooltipBuilder. The
        // TabRow is the anchor the balloon aligns to.
        Balloon(
            modifier = Modifier,
            builder = tooltipBuilder(
                0.75f,
                onTooltipClick = onTooltipShownCallback,
                onTooltipOutsideClick = onTooltipDismissedCallback
            ),
            balloonContent = ComposableSingletonsIndexHeader.`lambda-1`
        ) { balloonWindow ->
            TabRow(
                selectedTabIndex = selectedTabIndex,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 12.dp,
                        end = 16.dp
                    ),
                backgroundColor = colorResource(id = R.color.transparent),
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(
                        modifier = Modifier
                            .tabIndicatorOffset(tabPositions[selectedTabIndex]),
                        height = 3.dp,
                        color = colorResource(id = R.color.white)
                    )
                },
                tabs = {
                    model.divisions.forEachIndexed { index, division ->
                        Tab(
                            selected = selectedTabIndex == index,
                            onClick = { onPageSelected(division) }
                        ) {
                            // The label follows the division kind through an exhaustive when, so
                            // each enum constant needs a string resource here.
                            val text = stringResource(
                                when (division.division) {
                                    ContractDivision.GAS -> R.string.generic_gas
                                    ContractDivision.ELECTRICITY -> R.string.generic_electricity
                                }
                            )
                            Text(
                                text = text,
                                modifier = Modifier
                                    .padding(
                                        top = 12.dp,
                                        bottom = 12.dp
                                    ),
                                color = colorResource(id = R.color.white),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontFamily.lato
                            )
                        }
                    }
                    if (selectedTabIndex == 0 && shouldShowTooltip) {
                        // Dp values become whole pixels with the current density, truncated by
                        // toInt. At density 2.0, 6dp gives 12px and 78dp gives 156px.
                        val balloonOffsetY = with(LocalDensity.current) {
                            6.dp.toPx().toInt()
                        }
                        val balloonOffsetX = with(LocalDensity.current) {
                            78.dp.toPx().toInt()
                        }
                        // This runs inside the tabs content, so it is called again on every
                        // recomposition of the tab row. The negative y offset moves the balloon up
                        // by the 6dp amount relative to its bottom alignment on the anchor, and
                        // the x offset moves it right by 78dp.
                        balloonWindow.showAlignBottom(
                            xOff = balloonOffsetX,
                            yOff = -balloonOffsetY
                        )
                    } else {
                        // The balloon is dismissed whenever the first tab is not selected or the
                        // flag is off, so it closes as soon as the user switches tabs or the
                        // caller clears shouldShowTooltip.
                        balloonWindow.dismiss()
                    }
                }
            )
        }
    }
}
