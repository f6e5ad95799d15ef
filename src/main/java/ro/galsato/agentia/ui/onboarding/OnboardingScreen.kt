/*
 * Shows a three-slide onboarding pager: each slide has a full-screen illustration with a title and
 * description over its bottom edge, plus a layered page indicator, a primary button and a close
 * icon. A single pager state drives the screen. The current page decides the button's label,
 * whether the button scrolls forward or calls onClose, and whether the close icon is shown.
 * onClose is the only way this screen signals that it is finished, and the caller decides what
 * happens next.
 */
package ro.galsato.agentia.ui.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.PrimaryButton
import kotlin.math.min

/**
 * The preview passes a no-op onClose, so the close icon and the last-slide button do nothing
 * there.
 */
@ExperimentalPagerApi
@Composable
@Preview
fun OnboardingPreview() = OnboardingScreen(onClose = {})

@ExperimentalPagerApi
@Composable
fun OnboardingScreen(
    onClose: () -> Unit
) {
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition, so the transparent status bar with light
    // icons is set again on each recomposition rather than only once.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = false
        )
    }
    // The scope is tied to this composition. It is needed because animateScrollToPage suspends and
    // cannot be called from the click lambda directly, and any running animation is cancelled when
    // the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The pager, both indicators, the button label and the close icon all read this state, so a
    // page change recomposes them together.
    val pagerState = rememberPagerState()
    // This list is rebuilt on every recomposition. Its size sets the pager count, so pageCount is
    // 3 and the last page index is 2.
    val pages = listOf(
        OnboardingPage(R.drawable.illustration_onboarding_01, R.string.onboarding_first_slide_title, R.string.onboarding_first_slide_description),
        OnboardingPage(R.drawable.illustration_onboarding_02, R.string.onboarding_second_slide_title, R.string.onboarding_second_slide_description),
        OnboardingPage(R.drawable.illustration_onboarding_03, R.string.onboarding_third_slide_title, R.string.onboarding_third_slide_description)
    )
    Surface {
        Box(Modifier.fillMaxSize()) {
            Column(Modifier.fillMaxSize()) {
                // weight(1f) gives the pager whatever height is left after the indicator row and
                // the button have been measured.
                HorizontalPager(
                    count = pages.size,
                    state = pagerState,
                    modifier = Modifier
                        .weight(1f)
                        .padding(bottom = 24.dp)
                ) { page ->
                    val p = pages[page]
                    // The image fills the page and is cropped to it, and the text column is laid
                    // over it, anchored to the bottom.
                    Box(Modifier.fillMaxSize()) {
                        Image(
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                            painter = painterResource(p.drawableId),
                            contentDescription = null
                        )
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .align(Alignment.BottomCenter)
                        ) {
                            Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .padding(start = 24.dp, end = 24.dp),
                                text = stringResource(p.title),
                                fontFamily = FontFamily.lato,
                                fontWeight = FontWeight.Bold,
                                fontSize = 28.sp,
                                color = colorResource(R.color.text_primary)
                            )
                            Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .padding(start = 24.dp, end = 24.dp, top = 8.dp),
                                fontFamily = FontFamily.lato,
                                fontWeight = FontWeight.Normal,
                                fontSize = 14.sp,
                                text = stringResource(p.description),
                                color = colorResource(R.color.text_primary)
                            )
                        }
                    }
                }
                // This Box stacks two indicators at the same start-aligned position so that they
                // draw as one ringed indicator.
                Box(
                    Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp)
                ) {
                    // This is the background layer. Dots are 12dp wide with 8dp spacing, so each
                    // dot centre is 20dp from the next.
                    HorizontalPagerIndicator(
                        modifier = Modifier.align(Alignment.CenterStart),
                        pagerState = pagerState,
                        activeColor = colorResource(id = R.color.pager_indicator_active_bg),
                        inactiveColor = colorResource(id = R.color.pager_indicator_inactive_bg),
                        indicatorWidth = 12.dp,
                        spacing = 8.dp
                    )
                    // This is the foreground layer. Dots are 8dp wide with 12dp spacing, which is
                    // also a 20dp pitch. The 2dp padding equals (12 - 8) / 2, so each small dot
                    // sits centred inside its larger dot.
                    HorizontalPagerIndicator(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(horizontal = 2.dp),
                        pagerState = pagerState,
                        activeColor = colorResource(id = R.color.pager_indicator_active),
                        inactiveColor = colorResource(id = R.color.pager_indicator_inactive),
                        indicatorWidth = 8.dp,
                        spacing = 12.dp
                    )
                }
                // On pages 0 and 1 the button reads "continue" and scrolls forward. On page 2 its
                // label switches to the begin string and a click calls onClose.
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
                    onClick = {
                        if (pagerState.currentPage < pagerState.pageCount - 1) {
                            coroutineScope.launch {
                                // min clamps the target to the last index in case the page changed
                                // between the click and the coroutine running. For example, from
                                // page 1 the target is min(2, 2) = 2.
                                val page = min(pagerState.currentPage + 1, pagerState.pageCount - 1)
                                pagerState.animateScrollToPage(page)
                            }
                        } else onClose()
                    },
                    stringId = if (pagerState.currentPage != pagerState.pageCount -1 )R.string.generic_continue else R.string.onboarding_begin
                )
            }
            // The close icon is hidden on the last slide, where the button itself closes the
            // screen. statusBarsPadding keeps the icon below the transparent status bar drawn over
            // the content.
            if (pagerState.currentPage != pagerState.pageCount -1)
                IconButton(
                    modifier = Modifier
                        .padding(start = 4.dp, top = 4.dp)
                        .statusBarsPadding()
                        .align(Alignment.TopEnd),
                    onClick = onClose,
                    content = { Icon(imageVector = Icons.Rounded.Close, contentDescription = null) }
                )
        }
    }
}
