package ro.galsato.agentia.ui.more

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.R

/**
 * Shows account shortcuts; loggedIn decides which buttons appear and whether support can be
 * pressed.
 */
@Composable
fun AccountActions(
    modifier: Modifier = Modifier,
    onSupportClick: () -> Unit,
    onCardsClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    loggedIn: Boolean
) {
    // Background comes before padding, so the 8 dp top and bottom padding is painted white as
    // well.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(top = 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Support is always shown but only enabled when loggedIn is true, so logged-out users see
        // it greyed out.
        AccountActionButton(
            onClick = onSupportClick,
            text = stringResource(R.string.more_support),
            painter = painterResource(id = R.drawable.ic_more_support),
            enabled = loggedIn
        )

        // The cards button is left out of the layout entirely when logged out.
        if (loggedIn) {
            AccountActionButton(
                onClick = onCardsClick,
                text = stringResource(R.string.more_cards),
                painter = painterResource(id = R.drawable.ic_more_payment),
                enabled = false
            )
        }

    }
}
