/*
 * Renders the consumption graph card for one contract division from a DataState holding the graph
 * info of both divisions. A loading or not-yet-started state shows a loader, a failed state shows
 * an error with retry, and a success state shows the content for the chosen division. The content
 * is a header with the total and a view-type dropdown, a years row or a date-range picker
 * depending on the view type, then the graph or an empty message, with a swipe tutorial overlay on
 * top. User choices are passed to methods of ConsumptionGraphInfo. Local Compose state only tracks
 * menu and picker visibility and whether the tutorial is still showing.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import java.time.format.DateTimeFormatter
import ro.galsato.agentia.appLocale
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.ThemeColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import ro.galsato.agentia.utils.orZero
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.DpOffset
import androidx.compose.foundation.clickable
import com.google.accompanist.flowlayout.FlowRow
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxHeight
import java.time.LocalDate
import ro.galsato.agentia.ui.invoices.history.DateView
import ro.galsato.agentia.ui.views.DatePicker
import androidx.compose.runtime.MutableState
import ro.galsato.agentia.ui.views.Loader
import androidx.compose.ui.tooling.preview.Preview
import ro.galsato.agentia.ui.views.PrimaryButton

/**
 * Formats period picker dates as two-digit day, two-digit month and four-digit year, separated by
 * dots, so day 5 of month 3 prints as 05.03 followed by the year.
 */
private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    .withLocale(appLocale)

/** 
 * Widget pentru graficul de consum.
 * Afiseaza loader, eroare sau graficul efectiv in functie de state.
 */
@Composable
fun ConsumptionGraphWidget(
    modifier: Modifier,
    division: ContractDivision,
    graphWidgetState: DataState<ConsumptionGraphDivisionsInfo>,
    shouldShowGraphTutorial: Boolean,
    onGraphTutorialShown: () -> Unit,
    onRetryClick: (placeId: String, saClientId: String) -> Unit,
) {
    // The white background sits behind every state, so the loader, error and content all share one
    // card look.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        when {
            // An uninitialized state shows the loader too, so the card is never blank before the
            // first load starts.
            graphWidgetState.isUninitialized || graphWidgetState.isLoading -> {
                GraphLoader(division)
            }

            graphWidgetState.isFailed -> {
                GraphError(division) {
                    // Only a GraphLoadException carries the place and client ids the retry needs;
                    // for any other error the retry button does nothing.
                    val err = graphWidgetState.failed
                    if (err is GraphLoadException)
                        onRetryClick(err.placeId, err.clientId)
                }
            }

            graphWidgetState.isSuccess -> {
                // Both divisions arrive in one success value, and the widget picks the graph that
                // matches its own division.
                val info = when (division) {
                    ContractDivision.GAS -> graphWidgetState.success.gasGraph
                    ContractDivision.ELECTRICITY -> graphWidgetState.success.electricityGraph
                }

                ConsumptionGraphContent(
                    modifier = Modifier.fillMaxWidth(),
                    division = division,
                    info = info,
                    shouldShowGraphTutorial,
                    onGraphTutorialShown,
                )
            }
        }
    }
}

// Lays out the consumption graph, its tutorial overlay and the period picker.
@Composable
private fun ConsumptionGraphContent(
    modifier: Modifier,
    division: ContractDivision,
    info: ConsumptionGraphInfo,
    shouldShowGraphTutorial: Boolean,
    onGraphTutorialShown: () -> Unit
) {
    // Wrapping info keeps lambdas created in earlier compositions, such as the date and index
    // callbacks, reading the latest info when they run.
    val infoState by rememberUpdatedState(info)
    // Only the first value of shouldShowGraphTutorial is used, because remember has no key; once
    // hidden, the overlay stays hidden for the life of this composition even if the parameter
    // changes.
    var showTutorial by remember { mutableStateOf(shouldShowGraphTutorial) }

    Column(
        modifier = modifier.padding(0.dp, 24.dp, 0.dp, 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GraphWidgetHeader(
            modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 12.dp),
            division = division,
            info = infoState
        )

        // The years row and the date picker share one fade animation, which is visible only for
        // the compare and custom-period view types.
        AnimatedVisibility(
            visible = infoState.viewType == GraphViewType.COMPARE || infoState.viewType == GraphViewType.CUSTOM_PERIOD,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            if (infoState.viewType == GraphViewType.COMPARE) {
                GraphWidgetYears(
                    modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 12.dp),
                    info = infoState
                )
            }

            if (infoState.viewType == GraphViewType.CUSTOM_PERIOD) {
                GraphPeriodPicker(
                    modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 12.dp),
                    startDate = infoState.startDate,
                    endDate = infoState.endDate,
                    minDate = infoState.minDate,
                    maxDate = infoState.maxDate,
                    onStartDateChange = { infoState.changeStartDate(it) },
                    onEndDateChange = { infoState.changeEndDate(it) }
                )
            }
        }

        // An empty info takes precedence over graph data; when info is not empty but graphData is
        // null, nothing is drawn below the header.
        if (infoState.isEmpty) {
            GraphEmpty()
        } else if (infoState.graphData != null) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // The non-null assertion is needed because infoState is a delegated property,
                // which Kotlin cannot smart-cast after the null check above.
                ConsumptionGraph(
                    graphData = infoState.graphData!!,
                    onSelectIndex = { infoState.selectIndex(it) },
                    onGraphScrolled = {
                        if (showTutorial) {
                            // Hiding the overlay on the first scroll and then reporting it means
                            // onGraphTutorialShown fires once; later scrolls find showTutorial
                            // false and do nothing.
                            showTutorial = false
                            onGraphTutorialShown()
                        }
                    },
                )

                // The overlay also needs graph data that is not empty, so a graph with no points
                // never shows the swipe hint.
                if (showTutorial && infoState.graphData?.isEmpty == false) {
                    // Fixed 180 by 110 dp hint box, centred at the bottom and lifted 48 dp above
                    // the graph's lower edge.
                    Box(
                        modifier = Modifier
                            .padding(bottom = 48.dp)
                            .width(180.dp)
                            .height(110.dp)
                            .align(Alignment.BottomCenter),
                        contentAlignment = Alignment.BottomCenter,
                    ) {
                        // The background image is drawn first so the swipe illustration and text
                        // in the column below render on top of it.
                        Image(
                            painterResource(R.drawable.bg_graph_overlay),
                            null,
                            modifier = Modifier.fillMaxSize(),
                        )

                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Image(
                                painterResource(R.drawable.illustration_graphic_swipe),
                                null,
                            )

                            Text(
                                text = stringResource(R.string.consumption_graph_tutorial),
                                color = ThemeColor.white,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .padding(16.dp, 6.dp, 16.dp)
                                    .fillMaxWidth(),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Header with the division title and total, a fixed description line, and the view-type dropdown,
 * which is hidden for empty info.
 */
@Composable
private fun GraphWidgetHeader(modifier: Modifier, division: ContractDivision, info: ConsumptionGraphInfo) {
    Column(modifier.fillMaxWidth()) {
        // The safe call gives a nullable total when there is no graph data, and orZero turns it
        // into the non-null Long the title expects.
        GraphWidgetHeaderTitle(
                modifier = Modifier.fillMaxWidth().padding(end = 8.dp),
                division = division,
                total = info.graphData?.total.orZero())

        Text(
                modifier = Modifier.padding(end = 80.dp, top = 12.dp),
                text = stringResource(R.string.consumption_graph_interval_description),
                color = colorResource(R.color.text_primary),
                fontWeight = FontWeight.Normal,
                fontSize = 12.sp)

        if (!info.isEmpty) {
            GraphWidgetTypePicker(
                    Modifier.padding(top = 10.dp).fillMaxWidth(),
                    info.viewType,
                    info.availableTypes) {
                // Picking a type only calls changeViewType on info; the dropdown itself keeps no
                // record of the selection.
                info.changeViewType(it)
            }
        }
    }
}

/**
 * Shared by the content, loader and error states, so all three show the same title row.
 */
@Composable
private fun GraphWidgetHeaderTitle(modifier: Modifier, division: ContractDivision, total: Long) {
    val titleRes = when (division) {
        ContractDivision.GAS -> R.string.consumption_graph_gas_title
        ContractDivision.ELECTRICITY -> R.string.consumption_graph_electricity_title
    }
    // The unit string is appended after the number in bold, so a total of 1234 reads as the total
    // label, then 1234 and the unit in bold.
    val unit = stringResource(R.string.unit_kwh)

    Column(modifier) {
        Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(titleRes),
                color = colorResource(R.color.text_primary),
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp)

        Text(
                modifier = Modifier.fillMaxWidth().padding(top = 2.dp),
                text = with(AnnotatedString.Builder()) {
                    append("${stringResource(R.string.consumption_graph_total)} ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        // The number comes from plain string templating with no grouping, so
                        // 1234567 prints as 1234567.
                        append("$total $unit")
                    }
                    toAnnotatedString()
                },
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp)
    }
}

// Graph period picker: a button that opens a dropdown listing the period options,
// with a separated group for the extra choices that are available.
@Composable
private fun GraphWidgetTypePicker(
    modifier: Modifier,
    selectedType: GraphViewType,
    availableTypes: List<GraphViewType>,
    onTypeSelect: (GraphViewType) -> Unit,
) {
    // Dropdown visibility is local and is reset whenever an item is clicked or the menu is
    // dismissed.
    val isDropdownShown = remember { mutableStateOf(false) }
    // These when blocks list every view type so they compile as exhaustive expressions; a new view
    // type needs a branch in each of them.
    val text = when (selectedType) {
        GraphViewType.MONTHS_12 -> stringResource(R.string.consumption_graph_12_months)
        GraphViewType.MONTHS_24 -> stringResource(R.string.consumption_graph_24_months)
        GraphViewType.MONTHS_36 -> stringResource(R.string.consumption_graph_36_months)
        GraphViewType.CUSTOM_PERIOD -> stringResource(R.string.consumption_graph_custom_interval)
        GraphViewType.COMPARE -> stringResource(R.string.consumption_graph_compare)
    }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The whole bordered button opens the menu; it has no ripple colour or elevation and only
        // a thin border.
        Button(
            onClick = { isDropdownShown.value = true },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 32.dp),
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
            shape = RectangleShape,
            border = BorderStroke(1.dp, color = ThemeColor.graphPeriodPickerBorder),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
            ),
            contentPadding = PaddingValues(start = 12.dp, top = 2.dp, end = 4.dp, bottom = 2.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1 lets the label take all free width, which pushes the chevron to the
                // right edge.
                Text(
                    text,
                    modifier = Modifier.weight(1f),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    letterSpacing = 0.sp,
                )
                Image(
                    painter = painterResource(id = R.drawable.chevron_down),
                    contentDescription = null
                )
            }
        }
        // The menu is 144 dp wide and opens 4 dp below the button, anchored to the enclosing Box.
        DropdownMenu(
            expanded = isDropdownShown.value,
            onDismissRequest = { isDropdownShown.value = false },
            modifier = Modifier.width(144.dp),
            offset = DpOffset(0.dp, 4.dp),
        ) {
            Spacer(modifier = Modifier.height(4.dp))
            // The 12, 24 and 36 month options are listed whatever availableTypes contains.
            val types = listOf(
                GraphViewType.MONTHS_12,
                GraphViewType.MONTHS_24,
                GraphViewType.MONTHS_36,
            )
            types.forEach { t ->
                val itemText = when (t) {
                    GraphViewType.MONTHS_12 -> stringResource(R.string.consumption_graph_12_months)
                    GraphViewType.MONTHS_24 -> stringResource(R.string.consumption_graph_24_months)
                    GraphViewType.MONTHS_36 -> stringResource(R.string.consumption_graph_36_months)
                    GraphViewType.CUSTOM_PERIOD -> stringResource(R.string.consumption_graph_custom_interval)
                    GraphViewType.COMPARE -> stringResource(R.string.consumption_graph_compare)
                }
                GraphWidgetTypePickerItem(
                    itemText,
                    {
                        // The selection is reported before the menu closes, and both happen in the
                        // same click.
                        onTypeSelect(t)
                        isDropdownShown.value = false
                    },
                    t == selectedType
                )
            }
            // Only custom period and compare are taken from availableTypes, in the order given
            // there; a type repeated in that list would appear twice.
            val additionalTypes = availableTypes.filter {
                listOf(GraphViewType.CUSTOM_PERIOD, GraphViewType.COMPARE).contains(it)
            }
            // The divider and second group appear only when at least one extra type is available,
            // so a plain list has no trailing separator.
            if (additionalTypes.isNotEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = ThemeColor.graphDivider
                )
                Spacer(modifier = Modifier.height(4.dp))
                additionalTypes.forEach { t ->
                    val itemText = when (t) {
                        GraphViewType.MONTHS_12 -> stringResource(R.string.consumption_graph_12_months)
                        GraphViewType.MONTHS_24 -> stringResource(R.string.consumption_graph_24_months)
                        GraphViewType.MONTHS_36 -> stringResource(R.string.consumption_graph_36_months)
                        GraphViewType.CUSTOM_PERIOD -> stringResource(R.string.consumption_graph_custom_interval)
                        GraphViewType.COMPARE -> stringResource(R.string.consumption_graph_compare)
                    }
                    GraphWidgetTypePickerItem(
                        itemText,
                        {
                            onTypeSelect(t)
                            isDropdownShown.value = false
                        },
                        t == selectedType
                    )
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

/**
 * A 32 dp clickable menu row whose label turns bold when it is the current view type.
 */
@Composable
private fun GraphWidgetTypePickerItem(
    title: String,
    onClick: () -> Unit,
    selected: Boolean
)
{
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .clickable(onClick = onClick)
    )
    {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp)
                .align(Alignment.Center),
            text = title,
            fontSize = 12.sp,
            color = colorResource(id = R.color.text_primary),
            fontWeight = if(selected) FontWeight.Bold else FontWeight.Normal
        )
    }
}

/**
 * Years wrap onto more lines when they do not fit, with 8 dp between items and 12 dp between rows.
 */
@Composable
private fun GraphWidgetYears(
    modifier: Modifier,
    info: ConsumptionGraphInfo
)
{
    FlowRow(
        modifier = modifier
            .fillMaxWidth(),
        mainAxisSpacing = 8.dp,
        crossAxisSpacing = 12.dp
    )
    {
        // Each element is destructured and only its first component is used as the GraphYear;
        // GraphYearToggle builds the click action from info and that year.
        info.years.forEach()
        {
                (key) ->
            GraphYearItem(
                year = key,
                onClick = GraphYearToggle(info, key)
            )
        }
    }
}

/**
 * A checkbox icon and a year label in the year's own colour; the whole row toggles the year.
 */
@Composable
private fun GraphYearItem(
    year: GraphYear,
    onClick: () -> Unit
)
{
    Row(
        modifier = Modifier
            .height(32.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    )
    {
        // The checkbox icon only mirrors year.selected; the row keeps no local checked state.
        Image(
            modifier = Modifier,
            painter = painterResource(if(year.selected) R.drawable.checkbox_on_secondary else R.drawable.checkbox_off_secondary),
            contentDescription = null
        )
        Text(
            modifier = Modifier
                .padding(end = 4.dp),
            text = "${year.year}",
            fontSize = 12.sp,
            color = year.color,
            fontWeight = FontWeight.SemiBold
        )
    }
}

// Date period picker: two date boxes in a row that open date pickers for the start and end dates.
@Composable
private fun GraphPeriodPicker(
    modifier: Modifier,
    startDate: LocalDate,
    endDate: LocalDate,
    minDate: LocalDate,
    maxDate: LocalDate,
    onStartDateChange: (LocalDate) -> Unit,
    onEndDateChange: (LocalDate) -> Unit
) {
    // Each flag shows its own DatePicker below, and each picker's dismiss request clears its flag.
    val showStartDatePicker = remember { mutableStateOf(false) }
    val showEndDatePicker = remember { mutableStateOf(false) }
    // period picker
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(32.dp)
            .border(1.dp, ThemeColor.graphDivider),
        verticalAlignment = Alignment.Top
    ) {

        // Date selection
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable {
                    showStartDatePicker.value = true
                },
            contentAlignment = Alignment.Center
        ) {
            // Both date boxes take equal weight and are split by the 1 dp divider box between
            // them.
            DateView(startDate.format(dateFormatter))
        }
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .background(ThemeColor.graphDivider)
        )

        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable {
                    showEndDatePicker.value = true
                },
            contentAlignment = Alignment.Center
        ) {
            DateView(endDate.format(dateFormatter))
        }
    }
    // Both pickers are limited to the same minDate and maxDate.
    if (showStartDatePicker.value) {
        DatePicker(
            date = startDate,
            minDate = minDate,
            maxDate = maxDate,
            onDateSelected = {
                onStartDateChange(it)
                // keep the end month from falling before the new start month
                if (it.year > endDate.year || (it.year == endDate.year && it.month >= endDate.month)) {
                    // Only year and month are compared, so days are ignored: with the end in month
                    // 3, a start picked in month 3 of the same year moves the end to that start
                    // date, while a start in month 2 leaves the end alone.
                    onEndDateChange(it)
                }
            },
            onDismissRequest = { showStartDatePicker.value = false }
        )
    }
    // Here the start date is adjusted first and the end date second, the reverse of the start
    // picker.
    if (showEndDatePicker.value) {
        DatePicker(
            date = endDate,
            minDate = minDate,
            maxDate = maxDate,
            onDateSelected = {
                // keep the start month from falling after the new end month
                if (it.year < startDate.year || (it.year == startDate.year && it.month <= startDate.month)) {
                    // With the start in month 5, an end picked in month 12 of the year before is
                    // earlier, so the start becomes that date and both dates match.
                    onStartDateChange(it)
                }
                onEndDateChange(it)
            },
            onDismissRequest = { showEndDatePicker.value = false }
        )
    }
}

// Accessors for the period picker's two menu-expanded states.
private fun graphPeriodPickerFirstExpanded(state: MutableState<Boolean>): Boolean = state.value
private fun setGraphPeriodPickerFirstExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun graphPeriodPickerSecondExpanded(state: MutableState<Boolean>): Boolean = state.value
private fun setGraphPeriodPickerSecondExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * Shown instead of the graph when info is empty; its fixed 174 dp height keeps the card from
 * collapsing.
 */
@Composable
private fun GraphEmpty() {
    Box(
        modifier = Modifier.fillMaxWidth().height(174.dp).padding(horizontal = 32.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.consumption_graph_empty),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Draws the error state for the gas division with a retry that does nothing, on a white
 * background.
 */
@Composable
private fun GraphErrorPreview() {
    Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
        GraphError(ContractDivision.GAS, {})
    }
}

// Placeholder shown in the graph widget while its data is loading.
@Composable
private fun GraphLoader(
    division: ContractDivision
) {
    // Uses the same fixed 272 dp height as the error state, so switching between these two states
    // does not change the card's height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(272.dp)
            .padding(16.dp)
    ) {
        // A total of zero is shown because no data has loaded yet.
        GraphWidgetHeaderTitle(
            modifier = Modifier
                .padding(end = 8.dp)
                .fillMaxWidth(),
            division = division,
            total = 0
        )
        // Weight 1 gives the loader all the height left below the title.
        Loader(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
    }
}

/**
 * Error state with the division title, a message and a retry button that calls onRetryClick.
 */
@Composable
private fun GraphError(division: ContractDivision, onRetryClick: () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .height(272.dp)
            .padding(16.dp)
    ) {
        // The total is zero here as well, since a failed load has no data.
        GraphWidgetHeaderTitle(
            division = division,
            total = 0L,
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 8.dp)
        )
        // Weight 1 fills the space under the title, and the centred arrangement puts the message
        // and button in its middle.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(
                    top = 16.dp,
                    start = 32.dp,
                    end = 32.dp
                )
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.consumption_graph_error),
                color = colorResource(id = R.color.text_primary),
                fontWeight = FontWeight.SemiBold,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            // The button calls onRetryClick directly; the widget decides whether that leads to a
            // real retry.
            PrimaryButton(
                onClick = onRetryClick,
                text = stringResource(id = R.string.generic_retry),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .height(36.dp)
            )

        }
    }
}

/**
 * Renders the loader state for the gas division on a white background.
 */
@Preview
@Composable
private fun GraphLoaderPreview() {
    Box(modifier = Modifier.background(Color.White)) {
        GraphLoader(division = ContractDivision.GAS)
    }
}
