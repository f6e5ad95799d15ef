/*
 * Lays a lazily scrolling list under a top app bar that fades in as the list scrolls.
 * HomeLazyColumn stacks the LazyColumn and the bar in one Box, so the bar draws over the list's
 * top rows instead of pushing them down. A single LazyListState drives both views. On each
 * recomposition the bar reads that state's first visible index and offset and turns them into a
 * progress value from 0 to 1. That value sets the bar's background alpha, the logo and action
 * tints, the elevation and the status bar icon shade, and it is also passed to the caller's
 * actions lambda.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import kotlin.math.min

/**
 * HomeLazyColumn
 *
 * Creates a LazyColumn with an AnimatedHomeAppBar.
 *
 * @param scrollState Current state of scroll for LazyColumn.
 * @param actions Icons used for actions on top right.
 */
@Composable
fun HomeLazyColumn(
    modifier: Modifier,
    scrollState: LazyListState,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    actions: @Composable RowScope.(colorFilter: ColorFilter, opacity: Float) -> Unit = {
            _: ColorFilter, _: Float ->
    },
    content: LazyListScope.() -> Unit
) {
    // The passed modifier sizes the whole stack. The list fills it, and the bar aligns to its
    // top-left corner.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Actual content goes here
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = scrollState,
            contentPadding = contentPadding,
            content = content
        )
        // Box children draw in the order they are declared, so the bar, declared after the list,
        // draws on top of it.
        AnimatedHomeAppBar(scrollState, actions)
    }
}

/**
 * Derives its progress from the scroll position and holds no animation state of its own. Reading
 * scrollState during composition makes it recompose as the list scrolls, so every visual tracks
 * the scroll directly.
 */
@Composable
private fun AnimatedHomeAppBar(
    scrollState: LazyListState,
    actions: @Composable RowScope.(colorFilter: ColorFilter, opacity: Float) -> Unit = {
            _: ColorFilter, _: Float ->
    }
) {
    // Density turns 64dp into pixels so that both terms of animationRange use the same pixel unit
    // as firstVisibleItemScrollOffset.
    val density = LocalDensity.current

    // Scroll distance over which the app bar animates: status bar plus 64dp
    val animationRange =
        WindowInsets.statusBars.getTop(density) + with(density) { 64.dp.toPx() }

    // Value which HomeAppBar animation will depend on
    val animationValue =
        if (scrollState.firstVisibleItemIndex > 0) 1f
        else min(scrollState.firstVisibleItemScrollOffset / animationRange, 1f)

    // Status bar color
    val systemUiController = rememberSystemUiController()
    // Icons switch at 0.6. For example, with a 264px range, an offset of 132px gives 0.5 and keeps
    // light icons, while an offset of 160px gives about 0.61 and turns them dark.
    if (animationValue >= 0.6f) {
        // The color is transparent in both branches and only darkIcons changes, so the bar's own
        // status-bar Spacer supplies the visible background.
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true,
        )
    } else {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = false,
        )
    }

    // Logo colorFilter setup
    val logoFilterColor = lerp(
        colorResource(id = R.color.white),
        colorResource(id = R.color.primary),
        animationValue
    )
    // Actions fade from white toward dark rather than toward primary, and they reach the caller
    // already wrapped as a tint ColorFilter.
    val actionFilterColor = lerp(
        colorResource(id = R.color.white),
        colorResource(id = R.color.dark),
        animationValue
    )

    // Surface elevation once animationValue reaches 80%
    val surfaceElevate =
        if (animationValue >= 0.8f) lerp(0.dp, 6.dp, animationValue) else 0.dp

    // Top app bar
    Surface(
        modifier = Modifier
            .fillMaxWidth(),
        color = colorResource(id = R.color.white)
            .copy(alpha = animationValue),
        elevation = surfaceElevate
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // This spacer is exactly as tall as the status bar, so the Surface's color and alpha
            // also paint behind the transparent status bar.
            Spacer(
                Modifier
                    .windowInsetsTopHeight(WindowInsets.statusBars)
                    .fillMaxWidth()
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
            ) {
                // The logo has no contentDescription, so accessibility services skip it. It shifts
                // from white at the top of the list to primary once the list is fully scrolled.
                Image(
                    painter = painterResource(id = R.drawable.logo_nav),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            top = 12.dp,
                        ),
                    colorFilter = ColorFilter.tint(logoFilterColor)
                )
                // The weight takes all spare width, which pushes the action row to the right edge.
                Spacer(Modifier.weight(1f))
                Row(
                    modifier = Modifier.fillMaxHeight(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The caller receives both the tint and the raw progress. At the top of the
                    // list it gets white and 0f, and past animationRange it gets dark and 1f.
                    actions(ColorFilter.tint(actionFilterColor), animationValue)
                }
            }
        }
    }
}
