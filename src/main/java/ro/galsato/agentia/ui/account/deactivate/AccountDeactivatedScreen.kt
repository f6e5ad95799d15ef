/*
 * Shows a full-screen notice for a deactivated account: logo, bold title, a message with the
 * number of whole days until the given permanent deletion date, and a bottom button that opens the
 * Auth destination. The day count is recomputed from the system clock on each composition. The
 * status bar is set transparent with dark icons to sit over the white surface.
 */
package ro.galsato.agentia.ui.account.deactivate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.time.Duration
import java.time.LocalDateTime
import kotlin.math.absoluteValue
import ro.galsato.agentia.R
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.services.LocalAppNavController
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton

@Composable
fun AccountDeactivatedScreen(permanentDeletionDate: LocalDateTime) {

    // Navigation comes from the composition rather than a parameter, so callers pass only the
    // deletion date.
    val navController = LocalAppNavController.current

    val systemUiController = rememberSystemUiController()
    // SideEffect runs after each successful composition, so the status bar style is applied again
    // whenever this screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }

    // Whole days between today and the deletion date, compared at the same time of day
    val daysUntilDeletion = Duration.between(LocalDateTime.now()
        .withHour(permanentDeletionDate.hour)
        .withMinute(permanentDeletionDate.minute)
        .withSecond(permanentDeletionDate.second)
        .withNano(permanentDeletionDate.nano), permanentDeletionDate).toDays().absoluteValue

    // statusBarsPadding keeps the logo and text below the transparent status bar drawn over this
    // surface.
    Surface(modifier = Modifier
        .fillMaxSize()
        .statusBarsPadding(), color = Color.White) {
        // The Box lets the button be pinned to the bottom while the Column, which also fills the
        // whole Box, centres its content vertically behind it.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.logo_app),
                    contentDescription = null
                )

                Text(
                    text = stringResource(id = R.string.account_deactivated_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 56.dp, end = 56.dp, top = 36.dp),
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = R.color.text_primary)
                )

                // The same count is passed as two format arguments. For example, a deletion date
                // ten days ahead at 14:30 is compared with today at 14:30, giving 10. Because of
                // absoluteValue, a date three days past also shows 3.
                Text(
                    text = stringResource(id = R.string.account_deactivated_info, daysUntilDeletion, daysUntilDeletion),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp, end = 40.dp, top = 12.dp),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.text_primary)
                )
            }

            // Tapping the button asks the app navigation controller to open AppNav.Auth.
            PrimaryOutlinedButton(onClick = { navController.open(AppNav.Auth) }, modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp)
                .align(Alignment.BottomCenter), text = stringResource(id = R.string.account_deactivated_back_login))
        }
    }
}

@Preview
@Composable
private fun AccountDeactivatedScreenPreview() {
    // The preview uses a date ten days from now, so the message renders with a count of 10.
    AccountDeactivatedScreen(LocalDateTime.now().plusDays(10))
}
