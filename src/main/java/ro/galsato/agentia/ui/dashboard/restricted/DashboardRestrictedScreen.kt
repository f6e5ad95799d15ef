/*
 * Shows a restricted dashboard as a scrolling column: a header card asking the user to log in or
 * to add a place, then an offers widget once offers have loaded. DashboardRestrictedScreen reads
 * the view model's offers flow as state and builds the list. DashboardRestrictedHeader chooses the
 * card's title, text, icon and button label from the restriction. Every click is passed out
 * through callbacks, so this screen never navigates by itself.
 */
package ro.galsato.agentia.ui.dashboard.restricted

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import ro.galsato.agentia.R
import ro.galsato.agentia.ui.dashboard.OffersWidget
import ro.galsato.agentia.ui.views.HomeLazyColumn
import ro.galsato.agentia.ui.views.MessagesIconButton
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.utils.isSuccess

/**
 * Recomposes whenever offersFlow emits. The restriction value decides both the header content and
 * whether the toolbar shows the messages button.
 */
@Composable
fun DashboardRestrictedScreen(
    restriction: DashboardRestriction,
    onHeaderActionClick: () -> Unit,
    onMessagesClick: (() -> Unit)? = null,
    unreadMessagesCount: Int = 0,
    viewModel: DashboardRestrictedViewModel = hiltViewModel()
) {
    // collectAsState reads the flow's current value, so the first frame already has a state.
    val offersState by viewModel.offersFlow.collectAsState()

    val modifier = Modifier
        .fillMaxSize()
        .background(colorResource(R.color.bg_main))
    // Hoisted here and passed as scrollState, presumably so HomeLazyColumn can compute the
    // progress it passes to actions.
    val lazyListState = rememberLazyListState()

    HomeLazyColumn(
        modifier = modifier,
        scrollState = lazyListState,
        actions = { colorFilter, progress ->
            // The messages button is only shown to users without places
            if (restriction == DashboardRestriction.NO_PLACES) {
                // The button still shows when onMessagesClick is null; a tap then does nothing
                // because of the safe call.
                MessagesIconButton(
                    Modifier.padding(end = 12.dp),
                    colorFilter,
                    { onMessagesClick?.invoke() },
                    unreadMessagesCount,
                    progress
                )
            }
        }
    ) {
        // The header is always the first item and renders for both restrictions.
        item { DashboardRestrictedHeader(restriction, onHeaderActionClick) }

        // Loading and error states add no item, so the list holds only the header until offers
        // succeed.
        if (offersState.isSuccess) {
            item { OffersWidget(modifier = Modifier.padding(top = 24.dp), offersState = offersState) }
        }
    }
}

/**
 * Internal so the preview below and other code in the module can render the card without a view
 * model.
 */
@Composable
internal fun DashboardRestrictedHeader(restriction: DashboardRestriction, onActionClick: () -> Unit) {
    // Declared without values and assigned once in the when. Kotlin's definite-assignment check
    // therefore makes the when cover every DashboardRestriction entry, or the file does not
    // compile.
    val title: String
    val info: String
    val icon: Painter
    val buttonText: String
    when (restriction) {
        DashboardRestriction.GUEST -> {
            title = stringResource(R.string.dashboard_guest_title)
            info = stringResource(R.string.dashboard_guest_info)
            icon = painterResource(R.drawable.ic_widget_auth)
            buttonText = stringResource(R.string.dashboard_guest_login)
        }
        DashboardRestriction.NO_PLACES -> {
            title = stringResource(R.string.dashboard_no_places_title)
            info = stringResource(R.string.dashboard_no_places_info)
            icon = painterResource(R.drawable.ic_widget_lc)
            buttonText = stringResource(R.string.dashboard_no_places_add)
        }
    }

    // The background reaches under the status bar, so its height grows with the top inset. For
    // example, a 24.dp status bar gives 156 + 24 = 180.dp.
    val bgSize = 156.dp + with(LocalDensity.current) { WindowInsets.statusBars.getTop(this).toDp() }

    // The image and the card are stacked in one Box, so the card is drawn over the lower part of
    // the header background.
    Box(modifier = Modifier.fillMaxWidth()) {
        Image(
            painter = painterResource(R.drawable.bg_main_header),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(bgSize),
            contentScale = ContentScale.FillWidth
        )
        // The card starts below the 56.dp toolbar area plus the status bar inset. With the
        // Column's 8.dp top padding, its top sits at 64.dp plus the inset, inside the
        // 156.dp-plus-inset background.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 56.dp)
                .statusBarsPadding()
        ) {
            // Padding before background leaves 16.dp side margins outside the white area. The
            // bottom padding after background keeps 20.dp of white under the button.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 8.dp)
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(bottom = 20.dp)
            ) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)) {
                    // weight(1f) gives the text all the width the icon does not use, so long text
                    // wraps instead of pushing the icon off the card.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 20.dp)
                    ) {
                        Text(
                            text = title,
                            fontSize = 20.sp,
                            color = colorResource(R.color.text_primary),
                            fontWeight = FontWeight.Bold,
                        )
                        Text(
                            modifier = Modifier.padding(top = 8.dp),
                            text = info,
                            color = colorResource(R.color.text_primary),
                            fontSize = 14.sp,
                        )

                    }
                    // The icon is decorative, so it has no content description.
                    Image(icon, null)
                }

                // The button shows the go arrow followed by the restriction's label, and it calls
                // onActionClick directly.
                PrimaryButton(
                    modifier = Modifier
                        .height(36.dp)
                        .padding(horizontal = 20.dp),
                    contentPadding = PaddingValues(horizontal = 42.dp),
                    onClick = onActionClick
                ) {
                    Image(painterResource(R.drawable.ic_btn_go), contentDescription = null)
                    Text(
                        text = buttonText,
                        modifier = Modifier.padding(start = 6.dp),
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.sp
                    )
                }
            }
        }
    }
}

/**
 * Previews only the GUEST variant with a no-op click handler.
 */
@Preview
@Composable
private fun DashboardRestrictedHeaderPreview() {
    DashboardRestrictedHeader(
        restriction = DashboardRestriction.GUEST,
        onActionClick = {}
    )
}
