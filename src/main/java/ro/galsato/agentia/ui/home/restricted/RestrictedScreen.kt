/*
 * Shows a full-screen placeholder with an illustration, a title, an explanation and one action
 * button, chosen by which screen is restricted and why. RestrictedScreen first resolves the four
 * strings and the painter from the RestrictionScreen and Restriction pair, then lays them out in a
 * Scaffold whose top bar is LogoTopBar. The button hands control back through onActionClick. The
 * messages icon appears only for NO_PLACES, and its taps go to the optional onMessagesClick. The
 * status bar is set transparent with dark icons each time the screen recomposes.
 */
package ro.galsato.agentia.ui.home.restricted

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.MessagesIconButton
import ro.galsato.agentia.ui.views.PrimaryButton

/**
 * When onMessagesClick is null, the icon still shows for NO_PLACES, but tapping it does nothing.
 * unreadMessagesCount is passed unchanged to the badge button.
 */
@Composable
fun RestrictedScreen(
    restrictionScreen: RestrictionScreen,
    restriction: Restriction,
    onActionClick: () -> Unit,
    onMessagesClick: (() -> Unit)? = null,
    unreadMessagesCount: Int = 0,
) {
    // Always true, so status bar icons are dark. They stay readable because LogoTopBar paints a
    // white surface behind the transparent status bar.
    val useDarkIcons = true
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition, so this color is applied again on each
    // recomposition. It is not restored when the screen leaves.
    SideEffect {
        systemUiController.setStatusBarColor(
            Color.Transparent,
            darkIcons = useDarkIcons
        )
    }

    // Show messages icon for NO_PLACES case
    val showMessages = restriction == Restriction.NO_PLACES

    // These are declared without values, so each branch of the when below must assign all four.
    // Adding a new enum constant will therefore stop compilation until a matching branch is
    // written.
    val title: String
    val info: String
    val painter: Painter
    val actionText: String
    // The outer when picks the illustration for each screen, and the inner when picks the copy.
    // GUEST always uses the same title and login label, with only the info text changing per
    // screen. NO_PLACES uses the same three strings on every screen. For example, INVOICES with
    // NO_PLACES gives the no-places title and description, the payment illustration and the add
    // label.
    when (restrictionScreen) {
        RestrictionScreen.INVOICES -> when (restriction) {
            Restriction.GUEST -> {
                title = stringResource(id = R.string.home_guest_title)
                info = stringResource(id = R.string.home_guest_invoices)
                painter = painterResource(id = R.drawable.illustration_empty_payment)
                actionText = stringResource(id = R.string.home_guest_login)
            }

            Restriction.NO_PLACES -> {
                title = stringResource(id = R.string.home_no_places_title)
                info = stringResource(id = R.string.home_no_places_description)
                painter = painterResource(id = R.drawable.illustration_empty_payment)
                actionText = stringResource(id = R.string.home_no_places_add)
            }
        }

        RestrictionScreen.INDEX -> when (restriction) {
            Restriction.GUEST -> {
                title = stringResource(id = R.string.home_guest_title)
                info = stringResource(id = R.string.home_guest_index)
                painter = painterResource(id = R.drawable.illustration_empty_index)
                actionText = stringResource(id = R.string.home_guest_login)
            }

            Restriction.NO_PLACES -> {
                title = stringResource(id = R.string.home_no_places_title)
                info = stringResource(id = R.string.home_no_places_description)
                painter = painterResource(id = R.drawable.illustration_empty_index)
                actionText = stringResource(id = R.string.home_no_places_add)
            }
        }

        RestrictionScreen.SERVICES -> when (restriction) {
            Restriction.GUEST -> {
                title = stringResource(id = R.string.home_guest_title)
                info = stringResource(id = R.string.home_guest_services)
                painter = painterResource(id = R.drawable.illustration_empty_services)
                actionText = stringResource(id = R.string.home_guest_login)
            }

            Restriction.NO_PLACES -> {
                title = stringResource(id = R.string.home_no_places_title)
                info = stringResource(id = R.string.home_no_places_description)
                painter = painterResource(id = R.drawable.illustration_empty_services)
                actionText = stringResource(id = R.string.home_no_places_add)
            }
        }
    }
    // innerPadding from the Scaffold keeps the centred content below the top bar instead of under
    // it.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            LogoTopBar(
                showMessages = showMessages,
                unreadMessagesCount = unreadMessagesCount,
                onMessagesClick = { onMessagesClick?.invoke() },
            )
        },
        backgroundColor = colorResource(id = R.color.bg_main)
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is decorative, so a null contentDescription keeps screen readers from
            // announcing it.
            Image(painter = painter, contentDescription = null)

            Text(
                modifier = Modifier.padding(start = 48.dp, top = 24.dp, end = 48.dp),
                text = title,
                color = colorResource(id = R.color.text_primary),
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Black
            )
            Text(
                modifier = Modifier.padding(start = 48.dp, top = 8.dp, end = 48.dp),
                text = info,
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            // fillMaxWidth comes before padding, so the 48dp insets are taken from the full width.
            // On a 360dp-wide screen the button is 264dp wide.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 48.dp, top = 36.dp, end = 48.dp),
                text = actionText,
                onClick = onActionClick
            )
        }
    }
}

/**
 * A white top bar with an elevation of 6dp that draws behind the status bar. It shows the logo on
 * the left and, optionally, the messages button on the right.
 */
@Composable
fun LogoTopBar(
    showMessages: Boolean,
    unreadMessagesCount: Int,
    onMessagesClick: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = Color.White,
        elevation = 6.dp
    ) {
        // Padding by the status bar insets pushes the 56dp row below the status bar while the
        // white surface still fills the area behind it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(WindowInsets.statusBars.asPaddingValues())
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
            ) {
                // The top padding of 12dp offsets the logo inside the 56dp row, because this Row
                // sets no vertical alignment.
                Image(
                    modifier = Modifier.padding(start = 20.dp, top = 12.dp),
                    painter = painterResource(R.drawable.logo_nav_secondary),
                    contentDescription = null
                )

                // The weighted Spacer takes all the leftover width and pushes the icon row to the
                // end.
                Spacer(modifier = Modifier.weight(1f))

                Row(
                    modifier = Modifier.fillMaxHeight(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // When this is false, the inner Row stays empty and the bar shows only the
                    // logo.
                    if (showMessages) {
                        MessagesIconButton(
                            modifier = Modifier.padding(end = 12.dp),
                            colorFilter = ColorFilter.tint(color = colorResource(R.color.dark)),
                            onClick = onMessagesClick,
                            unreadMessagesCount = unreadMessagesCount,
                            alpha = 1f,
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun RestrictedScreenPreview() {
    // The preview uses GUEST, so the messages icon is hidden and onMessagesClick can stay at its
    // null default.
    RestrictedScreen(
        restrictionScreen = RestrictionScreen.INDEX,
        restriction = Restriction.GUEST,
        onActionClick = {},
    )
}
