/*
 * Draws a horizontally scrollable line chart of monthly values, one 48dp section per label, with
 * one polyline per year and a callout for the tapped section. On each draw pass, drawBackground
 * paints the striped sections and returns their rectangles, and drawLines turns each year's months
 * into on-screen points. Both results are kept in remembered state: taps read the rectangles to
 * find the section index, and the same pass reads the points to place the circles and the callout.
 * With one year the callout is a single bubble above the point. With several years it is a box
 * listing each year's value, placed to the right or left of the section.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.time.format.DateTimeFormatter

import kotlin.math.ceil

import ro.galsato.agentia.appLocale
import ro.galsato.agentia.ui.theme.ThemeColor
import ro.galsato.agentia.utils.orZero

/**
 * Formats dates as the abbreviated month name in the app's locale.
 */
val monthLabelFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM", appLocale)
/**
 * Palette of four theme colours for year series.
 */
val yearColors = listOf(ThemeColor.primary, ThemeColor.orange, ThemeColor.redMandy, ThemeColor.green)

/**
 * The caller owns the selection. A tap reports a section index (or -1 outside every section)
 * through onSelectIndex, and the graph only redraws the highlight once graphData.selectedIndex
 * comes back changed.
 */
@Composable
fun ConsumptionGraph(
    graphData: GraphData,
    onSelectIndex: (Int) -> Unit,
    onGraphScrolled: () -> Unit,
) {
    // Density and font resolver are captured here because Paragraph layout inside onDraw needs
    // them and has no composition access.
    val density = LocalDensity.current
    val fontFamilyResolver = LocalFontFamilyResolver.current
    // Pixel width of one section. The Canvas width below uses the same 48dp per label, so section
    // rectangles line up with tap offsets.
    val sectionWidth = with(density) { 48.dp.toPx() }
    // Filled from inside onDraw, so it holds the rectangles from the most recent draw pass and is
    // empty until the first one.
    val sectionsInfo = remember { mutableStateOf(emptyList<Rect>()) }
    // Maps a year number to one PointInfo per month, with null for months without a value; list
    // positions match section indices.
    val pointsInfo = remember { mutableStateOf(emptyMap<Int, List<PointInfo?>>()) }
    // The initial offset equals the full content width, so the graph opens scrolled to its end,
    // showing the last sections.
    val scrollState = rememberScrollState(initial = (graphData.labels.size * sectionWidth).toInt())

    // Read during composition, so the callback runs on each composition while a scroll is in
    // progress.
    if (scrollState.isScrollInProgress) onGraphScrolled()

    // The box is 196dp tall: 148dp of plotted background plus room below it for the tick marks and
    // two-line labels.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(196.dp)
            .background(ThemeColor.white)
            .horizontalScroll(scrollState),
        contentAlignment = Alignment.TopStart
    ) {
        // The width comes from the label count (48dp each), and fillMaxSize supplies the height
        // inside the scrolling box.
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .width((graphData.labels.size * 48).dp)
                .pointerInput(Unit) {
                    // The gesture block is keyed on Unit and never restarts, but it reads
                    // sectionsInfo.value at tap time, so it always sees the latest rectangles.
                    // Rectangles only cover the 148dp background, so a tap on the label strip
                    // yields -1.
                    detectTapGestures(
                        onTap = { offset ->
                            val selectedSection = sectionsInfo.value.indexOfFirst { rect ->
                                rect.contains(offset)
                            }
                            onSelectIndex(selectedSection)
                        }
                    )
                },
            onDraw = {
                val graphHeight = size.width
                val graphPaddingTopBottom = 32.dp.toPx()
                val graphBackgroundHeight = 148.dp.toPx()
                val canvasGraphHeight = graphBackgroundHeight - 2 * graphPaddingTopBottom

                sectionsInfo.value = drawBackground(
                    labels = graphData.labels,
                    width = graphHeight,
                    sectionHeight = graphBackgroundHeight,
                    sectionWidth = sectionWidth,
                    lineStrokeWidth = 1.dp.toPx(),
                    density = density,
                    fontFamilyResolver = fontFamilyResolver,
                    selectedIndex = graphData.selectedIndex
                )

                pointsInfo.value = graphData.values.entries.reversed()
                    .associate { (graphYear, values) ->
                        graphYear.year to drawLines(
                            months = values,
                            lineColor = graphYear.color,
                            graphHeight = canvasGraphHeight,
                            graphPaddingTopBottom = graphPaddingTopBottom,
                            sectionWidth = sectionWidth,
                            lineStrokeWidth = 2.dp.toPx(),
                            minValueY = graphData.minValue,
                            maxValueY = graphData.maxValue
                        )
                    }

                if (graphData.selectedIndex != -1) {
                    // Single-year case: every point gets a circle in the primary colour, and the
                    // selected one gets a value bubble.
                    if (graphData.values.size == 1) {
                        val year = graphData.values.keys.first()
                        // The key comes from the map itself, so the non-null assertion holds.
                        // getOrNull gives null when the selected index is past this year's months.
                        val selectedValue = graphData.values[year]!!.getOrNull(graphData.selectedIndex)
                        // Holds the PointInfo for the selected month, which is null when that
                        // month has no value, matching the null entries drawLines adds.
                        val y = pointsInfo.value[year.year]!!.getOrNull(graphData.selectedIndex)

                        // Circles are only drawn where drawLines produced a point, so months
                        // without a value show no marker.
                        sectionsInfo.value.forEachIndexed { index, rect ->
                            pointsInfo.value[year.year]!!.getOrNull(index)?.position?.let { y ->
                                if (index == graphData.selectedIndex) {
                                    // The selected point is a filled dot with a white rim; the
                                    // others are hollow rings.
                                    drawSelectedCircleIndicator(
                                        color = ThemeColor.primary,
                                        center = Offset(
                                            x = rect.left + sectionWidth / 2,
                                            y = y
                                        )
                                    )
                                } else {
                                    drawUnselectedCircleIndicator(
                                        color = ThemeColor.primary,
                                        center = Offset(
                                            x = rect.left + sectionWidth / 2,
                                            y = y
                                        )
                                    )
                                }
                            }
                        }

                        // The bubble needs both a real month value and its plotted point; an empty
                        // month at the selection shows only the dashed divider.
                        if (selectedValue is GraphValueMonth && y != null) {
                            // The full canvas width is passed so the bubble can be pushed back
                            // inside the canvas near either end.
                            drawSingleIndicator(
                                month = selectedValue,
                                pointY = y.position,
                                rect = sectionsInfo.value[graphData.selectedIndex],
                                sectionWidth = sectionWidth,
                                density = density,
                                fontFamilyResolver = fontFamilyResolver,
                                fullWidth = graphHeight
                            )
                        }
                    } else if (graphData.values.size > 1) {
                        // Uses [] rather than getOrNull, so every year's list is expected to cover
                        // the selected index. The result keeps map order, so it lines up with
                        // graphData.values.keys.
                        val monthsData = graphData.values.values.map { it[graphData.selectedIndex] }
                            .filterIsInstance<GraphValueMonth>()

                        // Each year's circles are drawn in that year's own colour, taken from
                        // PointInfo.color.
                        sectionsInfo.value.forEachIndexed { index, rect ->
                            if (index == graphData.selectedIndex) {
                                // Nulls are dropped so only years with a value in this section get
                                // a circle.
                                pointsInfo.value.values
                                    .map { it[index] }
                                    .filterNotNull()
                                    .forEach { point ->
                                        drawSelectedCircleIndicator(
                                            color = point.color,
                                            center = Offset(
                                                x = rect.left + sectionWidth / 2,
                                                y = point.position
                                            )
                                        )
                                    }
                            } else {
                                // Same drawing as the selected branch, using hollow rings.
                                pointsInfo.value.values
                                    .map { it[index] }
                                    .filterNotNull()
                                    .forEach { point ->
                                        drawUnselectedCircleIndicator(
                                            color = point.color,
                                            center = Offset(
                                                x = rect.left + sectionWidth / 2,
                                                y = point.position
                                            )
                                        )
                                    }
                            }
                        }

                        // drawLines adds a PointInfo exactly for each GraphValueMonth, so when
                        // monthsData is non-empty, pointsY below has the same count and is
                        // non-empty too. This keeps the maxOf/minOf calls inside
                        // drawMultipleIndicator valid. pointsInfo was built from reversed entries,
                        // but only the extremes of pointsY are used, so order does not matter.
                        if (monthsData.isNotEmpty()) {
                            drawMultipleIndicator(
                                values = monthsData,
                                years = graphData.values.keys.toList(),
                                rect = sectionsInfo.value[graphData.selectedIndex],
                                pointsY = pointsInfo.value.values.map { it[graphData.selectedIndex] }
                                    .filterNotNull(),
                                sectionWidth = sectionWidth,
                                density = density,
                                fontFamilyResolver = fontFamilyResolver,
                                fullWidth = graphHeight
                            )
                        }
                    }
                }
            }
        )
    }
}

//draw indicator functions -> for single year data
private fun DrawScope.drawSingleIndicator(
    month: GraphValueMonth,
    pointY: Float,
    rect: Rect,
    sectionWidth: Float,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver,
    fullWidth: Float
) {
    // Constrained to 64dp and one line, so long values are ellipsised. With centred alignment, the
    // text sits in the middle of the paragraph's layout width, which the final translate relies
    // on.
    val valueParagraph = Paragraph(
        text = month.displayedValue,
        style = TextStyle(
            color = ThemeColor.white,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        ),
        constraints = Constraints(maxWidth = ceil(64.dp.toPx()).toInt()),
        density = density,
        fontFamilyResolver = fontFamilyResolver,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )

    // The bubble's body is 24dp tall, and its bottom edge sits 18dp above the point.
    val triangleHeight = 24.dp.toPx()
    // The bubble is the text's natural width plus 10dp of padding on each side.
    val indicatorWidth = 20.dp.toPx() + valueParagraph.maxIntrinsicWidth
    // Left edge the bubble would have if centred on the section, in canvas coordinates; used only
    // to decide the shift.
    var startX = rect.left + sectionWidth / 2 - indicatorWidth / 2
    // The shift keeps the bubble inside the canvas with a 4dp margin. For example, with fullWidth
    // 576, a section centre at 552 and a width of 60, startX is 522, and 522 + 60 overflows 576,
    // so diff = 576 − 522 − 60 − 4 = −10. The bubble then spans 512..572.
    var diff = 0.dp.toPx()
    diff = when {
        startX + indicatorWidth > fullWidth -> fullWidth - startX - indicatorWidth - 4.dp.toPx()
        startX < 0 -> - startX + 4.dp.toPx()
        else -> diff
    }

    // The origin moves to the section centre at the bubble's top edge, so later offsets are
    // relative to the pointer position.
    translate(left = rect.left + sectionWidth / 2, top = pointY - triangleHeight - 18.dp.toPx()) {
        // Only the body and the text take the shift; the pointer below stays on the section
        // centre.
        translate(left = diff) {
            drawRect(
                color = ThemeColor.graphSelectionBg,
                topLeft = Offset(-indicatorWidth / 2, 0f),
                size = Size(indicatorWidth, triangleHeight),
            )
        }

        //draw Triangular Pointer
        translate(left = 0f, top = triangleHeight) {
            // The triangle starts 1dp inside the body so no gap shows, and its tip points 6dp
            // below the body, 12dp above the point.
            val trianglePath = Path().apply {
                moveTo(0f,  6.dp.toPx())
                lineTo(-7.dp.toPx(), -1.dp.toPx())
                lineTo(7.dp.toPx(), -1.dp.toPx())
            }

            drawPath(
                path = trianglePath,
                color = ThemeColor.graphSelectionBg
            )
        }

        // Centres the text on the shifted body, both horizontally and vertically within the 24dp
        // height.
        translate(
            left = -valueParagraph.width / 2 + diff,
            top = triangleHeight / 2 - valueParagraph.height / 2
        ) {
            valueParagraph.paint(drawContext.canvas)
        }
    }
}

/**
 * The box holds one 20dp row per year that has a value in the selected section.
 */
private fun DrawScope.drawMultipleIndicator(
    values: List<GraphValueMonth>,
    years: List<GraphYear>,
    rect: Rect,
    pointsY: List<PointInfo>,
    sectionWidth: Float,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver,
    fullWidth: Float
) {
    val lineHeight = 20.dp.toPx()
    val height = values.size * lineHeight
    // The box opens to the right unless the section is within 160dp of the canvas's right edge.
    val showOnRight = rect.left + 160.dp.toPx() < fullWidth
    // The preferred position puts the box's bottom 18dp above the lowest point on screen (largest
    // y). If that would go above the canvas top, the box starts 18dp below the highest point
    // instead. For example, with points at y 40 and 90 and two rows (40), the top is 90 − 40 − 18
    // = 32. With points at 20 and 30, the first value is negative, so the top is 20 + 18 = 38.
    val startY = when {
        pointsY.maxOf { it.position } - height - 18.dp.toPx() >= 0 ->
            pointsY.maxOf { it.position } - height - 18.dp.toPx()
        else -> pointsY.minOf { it.position } + 18.dp.toPx()
    }
    // Origin is the section centre at the box top; the right and left helpers position everything
    // from there.
    translate(left = rect.left + sectionWidth / 2, top = startY) {
        // A year missing from the years list falls back to the primary colour.
        val linesParagraph = values.map { monthData ->
            val color = years.firstOrNull { it.year == monthData.date.year }?.color ?: ThemeColor.primary
            // The year label is capped at 28dp, so it occupies a fixed-width column.
            val year = Paragraph(
                text = monthData.date.year.toString(),
                style = TextStyle(color = color, fontSize = 10.sp, fontWeight = FontWeight.Normal),
                constraints = Constraints(maxWidth = 28.dp.roundToPx()),
                density = density,
                fontFamilyResolver = fontFamilyResolver,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The value is aligned to the side away from the pointer: start when the box is on the
            // right, end when it is on the left, so the text hugs the year column in both layouts.
            val value = Paragraph(
                text = monthData.displayedValue,
                style = TextStyle(
                    color = ThemeColor.white,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = if (showOnRight) TextAlign.Start else TextAlign.End
                ),
                constraints = Constraints(maxWidth = 120.dp.roundToPx()),
                density = density,
                fontFamilyResolver = fontFamilyResolver,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Each row pairs the year paragraph with its value paragraph.
            year to value
        }
        // The box width is 76dp for the year column and padding, plus the widest value's minimum
        // intrinsic width. orZero only covers an empty list.
        val maxWidth = 76.dp.toPx() + linesParagraph.maxOfOrNull { it.second.minIntrinsicWidth }.orZero()

        when {
            showOnRight -> drawMultipleIndicatorRight(
                linesParagraph,
                width = maxWidth,
                height = height,
                lineHeight = lineHeight
            )
            else -> drawMultipleIndicatorLeft(
                linesParagraph,
                width = maxWidth,
                height = height,
                lineHeight = lineHeight
            )
        }
    }
}

/**
 * Everything sits right of the section centre: the pointer tip is 6dp out and the box starts 12dp
 * out.
 */
private fun DrawScope.drawMultipleIndicatorRight(
    linesParagraph: List<Pair<Paragraph, Paragraph>>,
    width: Float,
    height: Float,
    lineHeight: Float
) {
    // The outer 6dp offset places the pointer tip; the rectangle and labels are offset another 6dp
    // from here.
    translate(left = 6.dp.toPx(), top = 0f) {
        drawRect(
            color = ThemeColor.graphSelectionBg,
            topLeft = Offset(6.dp.toPx(), 0f),
            size = Size(width, height),
        )

        //draw Triangular Pointer
        translate(left = 0f, top = height / 2) {
            // With no moveTo the path begins at the origin, which becomes the tip. The base at 7dp
            // overlaps the box edge (6dp) by 1dp so the two shapes join.
            val trianglePath = Path().apply {
                lineTo(7.dp.toPx(), -7.dp.toPx())
                lineTo(7.dp.toPx(),  7.dp.toPx())
            }

            drawPath(
                path = trianglePath,
                color = ThemeColor.graphSelectionBg
            )
        }

        // This brings the label origin to the box's left edge.
        translate(left = 6.dp.toPx(), top = 0f) {
            drawMultipleIndicatorLabels(linesParagraph, lineHeight, width, true)
        }
    }
}

/**
 * The mirror of the right layout: the box ends 12dp left of the section centre and the pointer tip
 * is 6dp left of it.
 */
private fun DrawScope.drawMultipleIndicatorLeft(
    linesParagraph: List<Pair<Paragraph, Paragraph>>,
    width: Float,
    height: Float,
    lineHeight: Float
) {
    // The origin is now the box's left edge, width + 12dp left of the section centre.
    translate(left = -width - 12.dp.toPx(), top = 0f) {
        drawRect(
            color = ThemeColor.graphSelectionBg,
            topLeft = Offset(0f, 0f),
            size = Size(width, height),
        )

        //draw Triangular Pointer
        translate(left = width, top = height / 2) {
            // Starting from the box's right edge, the tip points 6dp outward and the base sits 1dp
            // inside so the shapes overlap.
            val trianglePath = Path().apply {
                moveTo(6.dp.toPx(), 0f)
                lineTo(-1.dp.toPx(), 7.dp.toPx())
                lineTo(-1.dp.toPx(), -7.dp.toPx())
            }
            drawPath(
                path = trianglePath,
                color = ThemeColor.graphSelectionBg
            )
        }

        // The label origin is 6dp right of the box's left edge; the left-row helper accounts for
        // this in its positions.
        translate(left = 6.dp.toPx(), top = 0f) {
            drawMultipleIndicatorLabels(linesParagraph, lineHeight, width, false)
        }
    }
}

/**
 * The rows are stacked by index, each centred vertically in its own lineHeight band.
 */
private fun DrawScope.drawMultipleIndicatorLabels(
    linesParagraph: List<Pair<Paragraph, Paragraph>>,
    lineHeight: Float,
    width: Float,
    right: Boolean
) {
    // Row order follows the values list, which follows the map order of the years.
    linesParagraph.forEachIndexed { index, (year, value )->
        when {
            // The right layout needs no width because its rows grow from the left edge; the left
            // layout aligns rows to the box's right edge.
            right -> drawMultipleIndicatorLineRight(year, value, lineHeight, index)
            else -> drawMultipleIndicatorLineLeft(year, value, lineHeight, width, index)
        }
    }
}

/**
 * The year starts 8dp into the box, and the value follows 10dp after the year paragraph's layout
 * width.
 */
private fun DrawScope.drawMultipleIndicatorLineRight(
    year: Paragraph,
    value: Paragraph,
    lineHeight: Float,
    index: Int
) {
    translate(left = 8.dp.toPx(), top = 0f) {
        // Centres the year text vertically in row index; for example, row 1 at a 20dp line height
        // is centred at 30dp.
        translate(left = 0f, top = index * lineHeight + lineHeight / 2 - year.height / 2) {
            year.paint(drawContext.canvas)
        }
        translate(
            left = year.width + 10.dp.toPx(),
            top = index * lineHeight + lineHeight / 2 - value.height / 2
        ) {
            // The colour argument repaints the value in white regardless of its style.
            value.paint(drawContext.canvas, ThemeColor.white)
        }
    }
}

/**
 * Mirrors the right rows: the year's right edge ends 8dp inside the box's right edge (14dp minus
 * the 6dp label offset), and the value ends 10dp before the year.
 */
private fun DrawScope.drawMultipleIndicatorLineLeft(
    year: Paragraph,
    value: Paragraph,
    lineHeight: Float,
    width: Float,
    index: Int
) {
    //the year is drawn at valuePosition and the value at yearPosition
    val valuePosition = width - 14.dp.toPx() - year.width
    // The year is offset by the layout width of its 28dp-capped paragraph, which keeps the year
    // column aligned across rows.
    translate(left = valuePosition, top = 0f) {
        translate(left = 0f, top = index * lineHeight + lineHeight / 2 - year.height / 2) {
            year.paint(drawContext.canvas)
        }
    }

    // The end-aligned value paragraph is placed so its right edge is 10dp left of the year.
    val yearPosition = width - value.width - year.width - 24.dp.toPx()
    translate(left = yearPosition, top = 0f) {
        translate(
            left = 0f,
            top = index * lineHeight + lineHeight / 2 - value.height / 2
        ) {
            value.paint(drawContext.canvas, Color.White)
        }
    }
}

/**
 * A colour disc covered by a white disc 1dp smaller, which leaves a 1dp coloured ring.
 */
private fun DrawScope.drawUnselectedCircleIndicator(
    color: Color,
    center: Offset
) {
    drawCircle(
        color = color,
        radius = 6.dp.toPx(),
        center = center
    )
    drawCircle(
        color = ThemeColor.white,
        radius = 5.dp.toPx(),
        center = center
    )
}

/**
 * The reverse layering of the unselected marker: a coloured dot with a 1dp white rim.
 */
private fun DrawScope.drawSelectedCircleIndicator(
    color: Color,
    center: Offset
) {
    drawCircle(
        color = ThemeColor.white,
        radius = 6.dp.toPx(),
        center = center
    )
    drawCircle(
        color = color,
        radius = 5.dp.toPx(),
        center = center
    )
}

//draw graph lines
private fun DrawScope.drawLines(
    months: List<GraphMonth>,
    lineColor: Color,
    graphHeight: Float,
    graphPaddingTopBottom: Float,
    sectionWidth: Float,
    lineStrokeWidth: Float,
    minValueY: Long,
    maxValueY: Long
): List<PointInfo?> {
    // One entry is added per month: a PointInfo for a value month, null otherwise.
    val pointsInfo = mutableListOf<PointInfo?>()
    // The vertical scale spans the shared min and max of all years, so every series uses the same
    // axis.
    val valueDiff = maxValueY - minValueY
    // Holds the last plotted point. It is not cleared on empty months, so a line bridges any gap
    // to the next value.
    var previousMonth = null as Pair<Float, Float>?

    months.forEachIndexed { index, month ->
        val xPos = sectionWidth * index
        // Each point sits at its section's horizontal centre.
        when (month) {
            is GraphValueMonth -> {
                val yDiff = month.value - minValueY
                val startX = xPos + sectionWidth / 2
                // a flat series is drawn in the vertical middle of the graph
                val normalizedValue = if (yDiff == 0L && valueDiff == 0L) 0.5f else yDiff.toFloat() / valueDiff
                // The y axis points down, so the min value lands on the bottom edge (padding +
                // height) and the max lands on padding.
                val startY = graphHeight + graphPaddingTopBottom - normalizedValue * graphHeight

                val previous = previousMonth
                // Because previousMonth persists, the three short-tick cases only apply to the
                // first value in the series, which has no line into it. A lone first value that no
                // later segment starts from gets a 2dp tick so it stays visible.
                when {
                    previous != null -> drawLine(
                        color = lineColor,
                        start = Offset(previous.first, previous.second),
                        end = Offset(startX, startY),
                        strokeWidth = lineStrokeWidth
                    )
                    // At index 0, getOrNull(-1) is null rather than a GraphEmptyMonth, so this
                    // case misses the first month; the next case handles that.
                    months.getOrNull(index - 1) is GraphEmptyMonth &&
                        months.getOrNull(index + 1) is GraphEmptyMonth -> drawLine(
                            color = lineColor,
                            start = Offset(startX - 1.dp.toPx(), startY),
                            end = Offset(startX + 1.dp.toPx(), startY),
                            strokeWidth = lineStrokeWidth
                        )
                    // First month followed by an empty one.
                    index == 0 && months.getOrNull(index + 1) is GraphEmptyMonth -> drawLine(
                            color = lineColor,
                            start = Offset(startX - 1.dp.toPx(), startY),
                            end = Offset(startX + 1.dp.toPx(), startY),
                            strokeWidth = lineStrokeWidth
                        )
                    // The twelfth month after an empty one; getOrNull(12) is null, so the
                    // two-neighbour case cannot match here.
                    index == 11 && months.getOrNull(index - 1) is GraphEmptyMonth -> drawLine(
                            color = lineColor,
                            start = Offset(startX - 1.dp.toPx(), startY),
                            end = Offset(startX + 1.dp.toPx(), startY),
                            strokeWidth = lineStrokeWidth
                        )
                }
                // Every value month becomes the start point for the next segment.
                previousMonth = startX to startY
                // The colour is stored with the point so the caller can draw markers without
                // looking up the year.
                pointsInfo.add(PointInfo(startY, lineColor))
            }
            else -> {
                // The null placeholder keeps list positions aligned with section indices.
                pointsInfo.add(null)
            }
        }
    }
    return pointsInfo
}

//draw the graph background and return the bounds
private fun DrawScope.drawBackground(
    labels: List<GraphLabel>,
    width: Float,
    sectionHeight: Float,
    sectionWidth: Float,
    lineStrokeWidth: Float,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver,
    selectedIndex: Int
): List<Rect> {
    // Each rectangle covers only the 148dp background, not the label strip below it.
    val sectionsInfo = mutableListOf<Rect>()
    // Sections are laid out left to right at sectionWidth each, so a section's index equals its
    // label's position.
    labels.forEachIndexed { index, label ->
        //draw background
        val fillColor = if (index % 2 == 0) ThemeColor.graph else ThemeColor.white
        // Sections start at the top of the canvas.
        val topLeft = Offset(sectionWidth * index, 0f)
        // Each stripe spans the full background height.
        drawRect(
            color = fillColor,
            topLeft = topLeft,
            size = Size(sectionWidth, sectionHeight)
        )

        //draw divider for selected index
        if (selectedIndex == index && label.hasValue) {
            // The dashed line appears only when the selected section's label has a value; it stops
            // 18dp above the bottom edge.
            drawLine(
                color = ThemeColor.graphDivider,
                start = Offset(sectionWidth * index + sectionWidth / 2, 0f),
                end = Offset(
                    x = sectionWidth * index + sectionWidth / 2,
                    y = sectionHeight - 18.dp.toPx()
                ),
                strokeWidth = lineStrokeWidth,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 4.dp.toPx()), 0f)
            )
        }

        //draw divider
        drawLine(
            color = ThemeColor.graphDivider,
            start = Offset(sectionWidth * index + sectionWidth / 2, sectionHeight),
            end = Offset(sectionWidth * index + sectionWidth / 2, sectionHeight + 8.dp.toPx()),
            strokeWidth = lineStrokeWidth
        )

        //draw label
        val labelParagraph = Paragraph(
            text = label.label,
            style = TextStyle(
                color = if (label.hasValue) ThemeColor.textPrimary else ThemeColor.textSecondary,
                fontSize = 12.sp,
                fontWeight = if (selectedIndex == index && label.hasValue) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Center
            ),
            constraints = Constraints(maxWidth = ceil(48.dp.toPx()).toInt()),
            density = density,
            fontFamilyResolver = fontFamilyResolver,
            spanStyles = emptyList(),
            placeholders = emptyList(),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )

        // The canvas is read once here and used inside the translate below.
        val canvas = drawContext.canvas
        // The label is centred under the section, 16dp below the background, since Paragraph.paint
        // draws at the current origin.
        translate(
            left = -labelParagraph.width / 2 + sectionWidth * index + sectionWidth / 2,
            top = sectionHeight + 16.dp.toPx()
        ) {
            // The colour argument repaints the label, which has the same effect as its style
            // colour: primary text for labels with a value, secondary otherwise.
            labelParagraph.paint(canvas, if (label.hasValue) ThemeColor.textPrimary else ThemeColor.textSecondary)
        }
        // The rectangles are added in label order, so indexOfFirst in the tap handler returns the
        // section index.
        sectionsInfo.add(Rect(offset = topLeft, size = Size(sectionWidth, sectionHeight)))
    }

    // Top divider
    drawLine(
        color = ThemeColor.graphDivider,
        start = Offset(0f, 0f),
        end = Offset(width, 0f),
        strokeWidth = lineStrokeWidth
    )

    // Middle divider
    drawLine(
        color = ThemeColor.graphDivider,
        start = Offset(0f, sectionHeight / 2),
        end = Offset(width, sectionHeight / 2),
        strokeWidth = lineStrokeWidth
    )

    // Bottom divider
    drawLine(
        color = ThemeColor.graphDivider,
        start = Offset(0f, sectionHeight),
        end = Offset(width, sectionHeight),
        strokeWidth = lineStrokeWidth
    )
    // The horizontal dividers are drawn after the stripes so they stay visible on top of them.
    return sectionsInfo
}
