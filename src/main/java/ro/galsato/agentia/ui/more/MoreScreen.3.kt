package ro.galsato.agentia.ui.more

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.R
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.UserState

// Header of the more screen: a background image whose height depends on the status bar,
// with either the account header or the anonymous header laid over it.
@Composable
private fun MoreHeader(
    state: UserState,
    consumptionPlacesState: ConsumptionPlacesState?,
    onPlacesClick: () -> Unit,
    onAddPlaceClick: () -> Unit,
    onAccountClick: () -> Unit,
    onLoginClick: () -> Unit
) {
    // Status bar inset is read in pixels and converted with the current density so it can be added
    // to dp values.
    val statusBarHeight = with(LocalDensity.current) { WindowInsets.statusBars.getTop(this).toDp() }
    // Growing the image by the inset keeps 156dp of visible header below the status bar, e.g.
    // 156dp + 24dp = 180dp.
    val headerHeight = 156.dp + statusBarHeight

    Box(modifier = Modifier.fillMaxWidth()) {
        // Decorative only, so it has no content description.
        Image(
            painter = painterResource(id = R.drawable.bg_main_header),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(headerHeight),
            contentScale = ContentScale.FillWidth,
        )

        // Padding is applied before statusBarsPadding, so content starts 56dp below the status bar
        // and stays aligned with the enlarged image.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 56.dp)
                .statusBarsPadding()
        ) {
            // The account header needs both a signed-in user and a loaded places state; a
            // signed-in user whose places state is still null falls through to the anonymous
            // header.
            if (state is UserState.UserInfo && consumptionPlacesState != null) {
                MoreHeaderAccount(
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                    onAccountClick = onAccountClick,
                    onPlacesClick = onPlacesClick,
                    onAddPlaceClick = onAddPlaceClick,
                    model = UserViewModel(state.user),
                    state = consumptionPlacesState,
                )
            } else {
                MoreHeaderAnonymous(
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                    onLoginClick = onLoginClick,
                )
            }
        }
    }
}
