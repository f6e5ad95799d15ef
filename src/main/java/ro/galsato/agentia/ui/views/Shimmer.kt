/*
 * Draws loading skeletons for five widget layouts, each a white, padded Column of fixed-size bars
 * and squares that stand in for text and images. Every bar uses the accompanist placeholder
 * modifier with visible = true, the shimmer_content color, a 2.dp rounded shape and a shimmer
 * highlight. The skeleton therefore animates for as long as it stays in the composition, and the
 * caller replaces it rather than toggling it. The composables keep no state and take only a
 * Modifier, which comes before the white background and inner padding, so it sets the outer size.
 * Each has a private preview that gives it a concrete size.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import ro.galsato.agentia.R

/**
 * Skeleton with a short label, a title line, two body lines and a short bar pinned to the bottom
 * by a weighted spacer. The caller's modifier is applied first, so the white background fills the
 * caller's size and the 16/24.dp padding is inset inside it.
 */
@Composable
fun GenericWidgetShimmer(modifier: Modifier = Modifier) {
    // GenericWidget
    Column(
        modifier =
            modifier
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only this bar also draws a background in the same color and shape beneath the
        // placeholder; the other bars use the placeholder alone.
        Box(
            modifier =
                Modifier
                    .size(56.dp, 10.dp)
                    .background(
                        colorResource(id = R.color.shimmer_content),
                        RoundedCornerShape(2.dp),
                    )
                    .placeholder(
                        visible = true,
                        color = colorResource(id = R.color.shimmer_content),
                        shape = RoundedCornerShape(2.dp),
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
        )
        // Padding precedes size, so the 24.dp gap sits outside the 144 by 10.dp shimmered area.
        // Putting size before padding would hand the placeholder a zero-height content area.
        Box(
            modifier =
                Modifier
                    .padding(top = 24.dp)
                    .size(144.dp, 10.dp)
                    .placeholder(
                        visible = true,
                        color = colorResource(id = R.color.shimmer_content),
                        shape = RoundedCornerShape(2.dp),
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
        )
        // The two 210.dp body lines are separated by 12.dp from the title, then by 8.dp from each
        // other.
        Box(
            modifier =
                Modifier
                    .padding(top = 12.dp)
                    .size(210.dp, 10.dp)
                    .placeholder(
                        visible = true,
                        color = colorResource(id = R.color.shimmer_content),
                        shape = RoundedCornerShape(2.dp),
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
        )
        Box(
            modifier =
                Modifier
                    .padding(top = 8.dp)
                    .size(210.dp, 10.dp)
                    .placeholder(
                        visible = true,
                        color = colorResource(id = R.color.shimmer_content),
                        shape = RoundedCornerShape(2.dp),
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
        )
        // Weight only shares out height when the column is bounded; with unbounded height the
        // spacer gets no space and the last bar follows directly. Traced with the preview's
        // 208.dp, the bars and gaps take 94.dp and the padding 48.dp. The spacer then takes the
        // remaining 66.dp, and the last bar lands on the bottom padding.
        Spacer(modifier = Modifier.weight(1f))
        // No top padding here, since the spacer alone sets this bar's distance from the body
        // lines.
        Box(
            modifier =
                Modifier
                    .size(56.dp, 10.dp)
                    .placeholder(
                        visible = true,
                        color = colorResource(id = R.color.shimmer_content),
                        shape = RoundedCornerShape(2.dp),
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
        )
    }
}

/**
 * Fixes the widget at 280 by 208.dp so the spacer has room to push the last bar down. Padding
 * comes before size, so the 8/24.dp margin lies outside the white area.
 */
@Preview(showBackground = true)
@Composable
private fun GenericWidgetShimmerPreview() {
    GenericWidgetShimmer(
        modifier = Modifier
            .padding(
                horizontal = 8.dp,
                vertical = 24.dp,
            )
            .size(
                width = 280.dp,
                height = 208.dp
            ),
    )
}

/**
 * Skeleton with two text lines beside a 60.dp square, followed by a short bar under the row.
 */
@Composable
fun IconWidgetShimmer(modifier: Modifier = Modifier) {
    Column(
        modifier =
            modifier
                .background(Color.White)
                .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The text column is weighted and the square is not, so the column takes all the width the
        // square leaves, which puts the square at the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The 12.dp top padding lowers the text lines relative to the square, which starts at
            // the row's top edge. Bars use size, which is clamped to incoming constraints. If this
            // weighted column is narrower than 210.dp, the second bar shrinks rather than running
            // under the square.
            Column(
                modifier =
                    Modifier
                        .padding(top = 12.dp)
                        .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier =
                        Modifier
                            .size(144.dp, 10.dp)
                            .placeholder(
                                visible = true,
                                color = colorResource(id = R.color.shimmer_content),
                                shape = RoundedCornerShape(2.dp),
                                highlight = PlaceholderHighlight.shimmer(),
                            ),
                )
                Box(
                    modifier =
                        Modifier
                            .padding(top = 16.dp)
                            .size(210.dp, 10.dp)
                            .placeholder(
                                visible = true,
                                color = colorResource(id = R.color.shimmer_content),
                                shape = RoundedCornerShape(2.dp),
                                highlight = PlaceholderHighlight.shimmer(),
                            ),
                )
            }
            // Has a fixed 60 by 60.dp size and, being unweighted, is measured before the text
            // column.
            Box(
                modifier =
                    Modifier
                        .size(60.dp, 60.dp)
                        .placeholder(
                            visible = true,
                            color = colorResource(id = R.color.shimmer_content),
                            shape = RoundedCornerShape(2.dp),
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
            )
        }
        // The row is as tall as its taller child: the square's 60.dp against 12 + 10 + 16 + 10 =
        // 48.dp of text. The preview's content is therefore 16 + 60 + 40 + 10 + 16 = 142.dp,
        // inside its 150.dp height.
        Box(
            modifier =
                Modifier
                    .padding(top = 40.dp)
                    .size(40.dp, 10.dp)
                    .placeholder(
                        visible = true,
                        color = colorResource(id = R.color.shimmer_content),
                        shape = RoundedCornerShape(2.dp),
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
        )
    }
}

/**
 * fillMaxWidth comes after the padding, so the skeleton is the parent's width less 32.dp, with a
 * fixed 150.dp height.
 */
@Preview(showBackground = true)
@Composable
private fun IconWidgetShimmerPreview() {
    IconWidgetShimmer(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp
            )
            .fillMaxWidth()
            .height(150.dp)
    )
}

/**
 * Header skeleton with a title, a subtitle and a short bar, with no image. The bottom bar keeps a
 * fixed 50.dp gap instead of being pinned, so any height beyond the content stays blank.
 */
@Composable
fun HeaderWidgetShimmer(modifier: Modifier = Modifier) {
    Column(
        modifier =
            modifier
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier =
                Modifier
                    .size(144.dp, 10.dp)
                    .placeholder(
                        visible = true,
                        color = colorResource(id = R.color.shimmer_content),
                        shape = RoundedCornerShape(2.dp),
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
        )
        // Has the same 144/210.dp pairing and 16.dp gap as the text column of the icon layout.
        Box(
            modifier =
                Modifier
                    .padding(top = 16.dp)
                    .size(210.dp, 10.dp)
                    .placeholder(
                        visible = true,
                        color = colorResource(id = R.color.shimmer_content),
                        shape = RoundedCornerShape(2.dp),
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
        )
        // Traced against the preview: 24 + 10 + 16 + 10 + 50 + 10 + 24 = 144.dp. That leaves 6.dp
        // of the 150.dp height empty at the bottom.
        Box(
            modifier =
                Modifier
                    .padding(top = 50.dp)
                    .size(56.dp, 10.dp)
                    .placeholder(
                        visible = true,
                        color = colorResource(id = R.color.shimmer_content),
                        shape = RoundedCornerShape(2.dp),
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun HeaderWidgetShimmerPreview() {
    HeaderWidgetShimmer(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 20.dp,
                end = 16.dp
            )
            .fillMaxWidth()
            .height(150.dp)
    )
}

/**
 * Skeleton with a 36.dp square at the start, two text lines to its right and a short bar under the
 * row.
 */
@Composable
fun IconHeaderWidgetShimmer(modifier: Modifier = Modifier) {
    Column(
        modifier =
            modifier
                .background(Color.White)
                .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Sits at the row's start and top. The text column's 4.dp top padding drops its first
            // line slightly below this square's top edge.
            Box(
                modifier =
                    Modifier
                        .size(36.dp, 36.dp)
                        .placeholder(
                            visible = true,
                            color = colorResource(id = R.color.shimmer_content),
                            shape = RoundedCornerShape(2.dp),
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
            )
            // This column has no weight, so its 228.dp bar is measured against the width left
            // after the square and can be clamped by size. For example, 328.dp inside the outer
            // padding leaves 328 − 36 − 16 = 276.dp, so the bar keeps its full width.
            Column(
                modifier =
                    Modifier.padding(start = 16.dp, top = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier =
                        Modifier
                            .size(144.dp, 10.dp)
                            .placeholder(
                                visible = true,
                                color = colorResource(id = R.color.shimmer_content),
                                shape = RoundedCornerShape(2.dp),
                                highlight = PlaceholderHighlight.shimmer(),
                            ),
                )
                // This is the widest bar in the layout, measured against whatever the square and
                // the 16.dp start padding leave.
                Box(
                    modifier =
                        Modifier
                            .padding(top = 16.dp)
                            .size(228.dp, 10.dp)
                            .placeholder(
                                visible = true,
                                color = colorResource(id = R.color.shimmer_content),
                                shape = RoundedCornerShape(2.dp),
                                highlight = PlaceholderHighlight.shimmer(),
                            ),
                )
            }
        }
        // The row is max(36, 4 + 10 + 16 + 10) = 40.dp tall, so this bar starts 34.dp below the
        // lower edge of the text column.
        Box(
            modifier =
                Modifier
                    .padding(top = 34.dp)
                    .size(40.dp, 10.dp)
                    .placeholder(
                        visible = true,
                        color = colorResource(id = R.color.shimmer_content),
                        shape = RoundedCornerShape(2.dp),
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
        )
    }
}

/**
 * The preview uses a shorter 112.dp height and an 8.dp end margin against 16.dp at the start.
 */
@Preview(showBackground = true)
@Composable
private fun IconHeaderWidgetShimmerPreview() {
    IconHeaderWidgetShimmer(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 18.dp,
                end = 8.dp,
            )
            .fillMaxWidth()
            .height(112.dp)
    )
}

/**
 * Savings-tip skeleton with a heading, a shorter second line and a 60.dp square in a row, then
 * four equal full-width lines.
 */
@Composable
fun SavingTipsShimmer(modifier: Modifier = Modifier) {
    Column(
        modifier =
            modifier
                .background(Color.White)
                .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Weighted like the icon layout's text column, so the square is pushed to the right.
            // The 215.dp heading bar is clamped if the column is narrower.
            Column(
                modifier =
                    Modifier
                        .padding(top = 12.dp)
                        .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // At 215.dp this is wider than the icon layout's 144.dp title bar.
                Box(
                    modifier =
                        Modifier
                            .size(215.dp, 10.dp)
                            .placeholder(
                                visible = true,
                                color = colorResource(id = R.color.shimmer_content),
                                shape = RoundedCornerShape(2.dp),
                                highlight = PlaceholderHighlight.shimmer(),
                            ),
                )
                Box(
                    modifier =
                        Modifier
                            .padding(top = 16.dp)
                            .size(108.dp, 10.dp)
                            .placeholder(
                                visible = true,
                                color = colorResource(id = R.color.shimmer_content),
                                shape = RoundedCornerShape(2.dp),
                                highlight = PlaceholderHighlight.shimmer(),
                            ),
                )
            }
            // Sets the row height at 60.dp, since the text column is only 12 + 10 + 16 + 10 =
            // 48.dp tall.
            Box(
                modifier =
                    Modifier
                        .size(60.dp, 60.dp)
                        .placeholder(
                            visible = true,
                            color = colorResource(id = R.color.shimmer_content),
                            shape = RoundedCornerShape(2.dp),
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
            )
        }
        // The 268.dp lines need 268 + 32 = 300.dp of total width to keep their full size. In a
        // narrower container, size clamps them to the available width.
        Box(
            modifier =
                Modifier
                    .padding(top = 40.dp)
                    .size(268.dp, 10.dp)
                    .placeholder(
                        visible = true,
                        color = colorResource(id = R.color.shimmer_content),
                        shape = RoundedCornerShape(2.dp),
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
        )
        // The same 268.dp bar with a 16.dp gap is repeated, so the remaining lines are spaced
        // evenly.
        Box(
            modifier =
                Modifier
                    .padding(top = 16.dp)
                    .size(268.dp, 10.dp)
                    .placeholder(
                        visible = true,
                        color = colorResource(id = R.color.shimmer_content),
                        shape = RoundedCornerShape(2.dp),
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
        )
        Box(
            modifier =
                Modifier
                    .padding(top = 16.dp)
                    .size(268.dp, 10.dp)
                    .placeholder(
                        visible = true,
                        color = colorResource(id = R.color.shimmer_content),
                        shape = RoundedCornerShape(2.dp),
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
        )
        // This is the last of the four full-width lines; no spacer follows, so extra height stays
        // below it.
        Box(
            modifier =
                Modifier
                    .padding(top = 16.dp)
                    .size(268.dp, 10.dp)
                    .placeholder(
                        visible = true,
                        color = colorResource(id = R.color.shimmer_content),
                        shape = RoundedCornerShape(2.dp),
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
        )
    }
}

/**
 * Traced: 16 + 60 + 40 + 10 + 3 × (16 + 10) + 16 = 220.dp, which fits inside the 240.dp the
 * preview sets.
 */
@Preview(showBackground = true)
@Composable
private fun SavingTipsShimmerPreview() {
    SavingTipsShimmer(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp
            )
            .fillMaxWidth()
            .height(240.dp)
    )
}
