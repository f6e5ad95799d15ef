/*
 * Turns a list of monthly consumption values into Compose state for a chart, padding every month
 * of each spanned year and grouping months by year with a color per year. The init block builds
 * the padded month list, then the year map, then the offered view types, which read both, and
 * finally draws the 12-month view. Each view change, year toggle or date edit rebuilds graphData
 * from the padded list: range views put months under one GraphYear with year -1, while compare
 * overlays real years by calendar month. startDate and endDate are shared between range views and
 * the custom period.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.SortedMap
import kotlin.math.abs
import ro.galsato.agentia.ui.theme.ThemeColor
import ro.galsato.agentia.utils.orZero

/**
 * As a data class, its equality, hashing and copy use only months; the Compose state held in the
 * body is neither compared nor copied.
 */
data class ConsumptionGraphInfo(
    private val months: List<GraphValueMonth>,
) {
    /**
     * Sorted newest year first; each GraphYear key carries a mutable selected flag that compare
     * and toggleYear flip in place.
     */
    var years by mutableStateOf<SortedMap<GraphYear, List<GraphMonth>>>(sortedMapOf())
    var viewType by mutableStateOf(GraphViewType.MONTHS_12)
        private set
    var availableTypes by mutableStateOf<List<GraphViewType>>(emptyList())
        private set
    var graphData by mutableStateOf<GraphData?>(null)
        private set
    /**
     * Earliest and latest input dates, set once in init; they stay at today when the input is
     * empty.
     */
    var minDate: LocalDate by mutableStateOf(LocalDate.now())
    var maxDate: LocalDate by mutableStateOf(LocalDate.now())
    /**
     * Current window bounds; range views overwrite them with their first and last month, and the
     * custom period reads them back.
     */
    var startDate: LocalDate by mutableStateOf(LocalDate.now())
    var endDate: LocalDate by mutableStateOf(LocalDate.now())

    val isEmpty: Boolean get() = sortedMonths.isEmpty()

    private val sortedMonths: List<GraphMonth>

    init {
        // Cover every month of the spanned years, using empty placeholders where no value exists
        sortedMonths = if (months.isEmpty()) emptyList() else {
            // Widening to whole years: values in March of one year and June of the next give Jan 1
            // to Dec 31 of the next, 23 whole months between, hence 24 padded dates.
            val minDate = months.minOf { it.date }.with(TemporalAdjusters.firstDayOfYear())
            val maxDate = months.maxOf { it.date }.with(TemporalAdjusters.lastDayOfYear())
            val monthsBetween = abs(ChronoUnit.MONTHS.between(minDate, maxDate).toInt())
            val dates = (0..monthsBetween).map { minDate.plusMonths(it.toLong()) }
            // Values are matched on their first-of-month date but keep their own day; if two
            // values fall in one month, only the first in input order is used.
            dates.map { date -> months.firstOrNull { value -> value.date.withDayOfMonth(1) == date } ?: GraphEmptyMonth(date) }
                .sortedBy { it.date }
        }

        val yearsMap = mutableMapOf<Int, MutableList<GraphMonth>>()
        sortedMonths.forEach { month ->
            val year = month.date.year
            val yearMonths = yearsMap.getOrPut(year) { mutableListOf() }
            yearMonths.add(month)
        }
        // Colors follow descending year, so the newest year takes yearColors[0] and colors repeat
        // once years outnumber them; the final re-sort restores the order toMap does not keep.
        years = yearsMap
            .filter { (_, months) -> months.isNotEmpty() }
            .toSortedMap(compareByDescending { it })
            .entries
            .mapIndexed { index, (year, months) ->
                val graphYear = GraphYear(
                    year,
                    yearColors[index % yearColors.size],
                )
                graphYear to months
            }
            .toMap()
            .toSortedMap(compareByDescending { it.year })

        // Must run after years is set, because COMPARE depends on its size.
        setupAvailableTypes()

        if (months.isNotEmpty()) {
            minDate = months.minOf { it.date }
            maxDate = months.maxOf { it.date }
            startDate = minDate
            endDate = maxDate
        }
        changeViewType(GraphViewType.MONTHS_12)
    }

    private fun setupAvailableTypes() {
        availableTypes = buildList {
            add(GraphViewType.MONTHS_12)
            // Since sortedMonths spans whole years its size is a multiple of 12, so 24 months and
            // compare appear with two or more years, and 36 months with three or more.
            if (sortedMonths.size > 12) add(GraphViewType.MONTHS_24)
            if (sortedMonths.size > 24) add(GraphViewType.MONTHS_36)
            add(GraphViewType.CUSTOM_PERIOD)
            if (years.size > 1) add(GraphViewType.COMPARE)
        }
    }

    fun changeViewType(viewType: GraphViewType) {
        this.viewType = viewType
        when (viewType) {
            GraphViewType.MONTHS_12 -> changePeriod(12)
            GraphViewType.MONTHS_24 -> changePeriod(24)
            GraphViewType.MONTHS_36 -> changePeriod(36)
            GraphViewType.COMPARE -> compare()
            // Reuses the window left by the previous view.
            GraphViewType.CUSTOM_PERIOD -> filterByDates(startDate, endDate)
            else -> Unit
        }
    }

    private fun changePeriod(months: Int) {
        // The window ends at the last day of the current month and starts at the first day of the
        // month N months earlier, counted from today rather than from the data, so older data can
        // leave it empty.
        val maxDate = LocalDate.now().with(TemporalAdjusters.lastDayOfMonth())
        val minDate = maxDate.minusMonths(months.toLong()).with(TemporalAdjusters.firstDayOfMonth())
        val filteredMonths = sortedMonths.filter { it.date >= minDate && it.date <= maxDate }
        // Year -1 marks one series not tied to a calendar year.
        val years = mapOf(GraphYear(-1, ThemeColor.primary) to filteredMonths)
        // An empty window leaves startDate and endDate unchanged.
        if (filteredMonths.isNotEmpty()) {
            startDate = filteredMonths.first().date
            endDate = filteredMonths.last().date
        }
        // The formatted month name gets a capital first letter and loses a trailing abbreviation
        // dot, then the year goes on a second line.
        val labels = filteredMonths.map { month ->
            val label = month.date.format(monthLabelFormatter)
                .replaceFirstChar { it.titlecase() }
                .removeSuffix(".")
            GraphLabel(
                date = month.date,
                label = "$label\n${month.date.year}",
                hasValue = month is GraphValueMonth,
            )
        }
        val allMonths = years.values.flatten().filterIsInstance<GraphValueMonth>()
        // Min and max go through orZero when no month has a value, the total is then 0, and
        // selectedIndex points at the newest label or is -1 when there are none.
        graphData = GraphData(
            values = years,
            labels = labels,
            minValue = allMonths.minOfOrNull { it.value }.orZero(),
            maxValue = allMonths.maxOfOrNull { it.value }.orZero(),
            total = allMonths.sumOf { it.value },
            selectedIndex = labels.lastIndex,
        )
    }

    private fun compare() {
        // With whole-year padding, the last 12 entries are January to December of the newest year.
        val filteredMonths = sortedMonths.takeLast(12)
        if (filteredMonths.isNotEmpty()) {
            startDate = filteredMonths.first().date
            endDate = filteredMonths.last().date
        }
        years.keys.forEach {
            it.selected = false
        }
        // Keys iterate newest first, so this preselects the two newest years and clears any
        // earlier toggles.
        years.keys.take(2).forEach {
            it.selected = true
        }
        val selectedYears = years.filterKeys { it.selected }
        val allMonths = selectedYears.values.flatten().filterIsInstance<GraphValueMonth>()
        val labels = (1..12).map { number ->
            val date = LocalDate.now().withMonth(number)
            val label = date.format(monthLabelFormatter)
                .replaceFirstChar { it.titlecase() }
                .removeSuffix(".")
            GraphLabel(
                date = date,
                label = label,
                hasValue = allMonths.any { it.date.monthValue == number },
            )
        }
        graphData = GraphData(
            values = selectedYears,
            labels = labels,
            minValue = allMonths.minOfOrNull { it.value }.orZero(),
            maxValue = allMonths.maxOfOrNull { it.value }.orZero(),
            total = allMonths.sumOf { it.value },
            selectedIndex = labels.lastIndex,
        )
    }

    fun toggleYear(year: GraphYear) {
        // The flag is changed on the map key itself; ordering is by year alone, so the map stays
        // ordered. Labels and selectedIndex are kept, and a null graphData stays null.
        year.selected = !year.selected
        val selectedYears = years.filterKeys { it.selected }
        val allMonths = selectedYears.values.flatten().filterIsInstance<GraphValueMonth>()
        graphData = graphData?.copy(
            values = selectedYears,
            minValue = allMonths.minOfOrNull { it.value }.orZero(),
            maxValue = allMonths.maxOfOrNull { it.value }.orZero(),
            total = allMonths.sumOf { it.value },
        )
    }

    fun selectIndex(index: Int) {
        // Only the highlighted index changes; values, labels and totals are kept.
        graphData = graphData?.copy(selectedIndex = index)
    }

    fun changeStartDate(startDate: LocalDate) {
        this.startDate = startDate
        // Pulling endDate up keeps startDate no later than endDate; changeEndDate mirrors this by
        // pulling startDate down.
        if (startDate >= endDate) {
            endDate = startDate
        }
        // Neither this nor changeEndDate changes viewType.
        filterByDates(startDate, endDate)
    }

    fun changeEndDate(endDate: LocalDate) {
        this.endDate = endDate
        if (endDate <= startDate) {
            this.startDate = endDate
        }
        filterByDates(startDate, endDate)
    }

    private fun filterByDates(startDate: LocalDate, endDate: LocalDate) {
        val filteredMonths = sortedMonths.filter { date ->
            val dateNormalized = date.date.withDayOfMonth(1)
            val startDateNormalized = startDate.withDayOfMonth(1)
            val endDateNormalized = endDate.withDayOfMonth(1)
            dateNormalized >= startDateNormalized && dateNormalized <= endDateNormalized
        }
        // Unlike changePeriod, this leaves startDate and endDate as passed in.
        val years = mapOf(GraphYear(-1, ThemeColor.primary) to filteredMonths)
        val labels = filteredMonths.map { month ->
            val label = month.date.format(monthLabelFormatter)
                .replaceFirstChar { it.titlecase() }
                .removeSuffix(".")
            GraphLabel(
                date = month.date,
                label = "$label\n${month.date.year}",
                hasValue = month is GraphValueMonth,
            )
        }
        val allMonths = years.values.flatten().filterIsInstance<GraphValueMonth>()
        graphData = GraphData(
            values = years,
            labels = labels,
            minValue = allMonths.minOfOrNull { it.value }.orZero(),
            maxValue = allMonths.maxOfOrNull { it.value }.orZero(),
            total = allMonths.sumOf { it.value },
            selectedIndex = labels.lastIndex,
        )
    }
}
