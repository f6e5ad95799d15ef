/*
 * Shows the screen for an account that is set for permanent deletion: it counts the days left
 * until the given deletion time and lets the user reactivate the account or log out.
 * AccountReactivationScreen reads loading and failure state from the view model's flow and hands
 * the day count and both button callbacks to AccountReactivationContent, which only draws the
 * layout. A failure opens an error dialog, and clearing that failure through reset on the same
 * flow closes the dialog again.
 */
package ro.galsato.agentia.ui.account.deactivate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.time.Duration
import java.time.LocalDateTime
import kotlin.math.abs
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.reset

@Composable
fun AccountReactivationScreen(
    permanentDeletionDate: LocalDateTime,
    model: AccountReactivationViewModel = hiltViewModel()
) {
    val controller = rememberSystemUiController()
    // SideEffect runs after each successful composition, so the transparent status bar with dark
    // icons is set again whenever the screen recomposes; the content's statusBarsPadding keeps it
    // from drawing under the bar.
    SideEffect {
        controller.setStatusBarColor(color = Color.Transparent, darkIcons = true)
    }

    // Collecting the flow as state makes the overlay and dialog below recompose whenever the view
    // model emits a new state.
    val state = model.accountReactivationFlow.collectAsState()
    // The current time takes the deletion's time of day, so the duration is a whole number of days
    // and toDays counts calendar days only. For example, if deletion is at 18:30 three days from
    // now, now becomes 18:30 today at any clock time, which gives exactly 3. abs keeps the count
    // positive if the deletion time has already passed.
    val days = abs(
        Duration.between(
            LocalDateTime.now()
                .withHour(permanentDeletionDate.hour)
                .withMinute(permanentDeletionDate.minute)
                .withSecond(permanentDeletionDate.second)
                .withNano(permanentDeletionDate.nano),
            permanentDeletionDate
        ).toDays()
    )

    // While the state is loading, the overlay is drawn over the content, which stays composed
    // underneath.
    ProgressOverlay(state.value.isLoading, modifier = Modifier.fillMaxSize()) {
        AccountReactivationContent(
            days,
            onReactivateClick = { model.reactivateAccount() },
            onLogoutClick = { model.logout() }
        )
    }

    // Both the close button and dismissing the dialog call reset on the flow. Without that the
    // failed state would stay and the dialog would show again on every recomposition.
    if (state.value.isFailed) {
        GenericDialog(
            throwable = state.value.failed,
            positiveButton = DialogButton(
                stringResource(id = R.string.generic_close),
            ) { model.accountReactivationFlow.reset() },
            onDismissRequest = { model.accountReactivationFlow.reset() },
        )
    }
}

@Composable
fun AccountReactivationContent(days: Long, onReactivateClick: () -> Unit, onLogoutClick: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        color = Color.White
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spacer is the only weighted child, so it takes all spare height and pushes the
            // logo, texts and buttons to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1.0f))

            Image(painter = painterResource(id = R.drawable.logo_app), contentDescription = null)

            BoldText(
                text = stringResource(id = R.string.account_reactivation_title, days),
                color = colorResource(id = R.color.text_primary),
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 56.dp, top = 36.dp, end = 56.dp)
            )

            Text(
                text = stringResource(id = R.string.account_reactivation_info),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, top = 60.dp, end = 40.dp)
            )

            // The 112dp bottom padding sets the gap between the reactivate button and the logout
            // button below it.
            PrimaryButton(
                onClick = onReactivateClick,
                text = stringResource(id = R.string.account_reactivation_action),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 112.dp)
            )

            PrimaryOutlinedButton(onClick = onLogoutClick,
                text = stringResource(id = R.string.account_reactivation_logout),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, bottom = 24.dp)
            )
        }
    }
}

/**
 * Renders the content with 10 days and no-op callbacks, without a view model.
 */
@Preview(showSystemUi = true)
@Composable
private fun AccountReactivationContentPreview() {
    AccountReactivationContent(10, onReactivateClick = {}, onLogoutClick = {})
}
