/*
 * Shows one message loaded by id and lets the user act on it or go back. MessageDetailsScreen asks
 * the view model to load the message, observes its state flow, and draws a progress overlay while
 * the state is loading. When loading succeeds it hands the result to MessageDetailsView, and when
 * it fails it opens a dialog with retry and cancel. MessageDetailsView lays out the title, date
 * and HTML body in a scrolling list and pins an optional action button to the bottom, while the
 * preview renders that view without a view model.
 */
package ro.galsato.agentia.ui.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.time.LocalDate
import ro.galsato.agentia.R
import ro.galsato.agentia.models.MessageAction
import ro.galsato.agentia.models.MessageDetails
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.HtmlTextView
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

/**
 * Every user choice is sent outward through the callbacks, and all loading and error state comes
 * from the injected view model, so this screen keeps no state of its own beyond the collected
 * flow.
 */
@Composable
fun MessageDetailsScreen(
    messageId: Long,
    onMessageActionClick: (MessageAction) -> Unit,
    onBackClick: () -> Unit,
    viewModel: MessageDetailsViewModel = hiltViewModel()
) {
    // SideEffect runs after every successful recomposition, so the status bar stays transparent
    // with dark icons even if another screen changed it.
    val systemUiController = rememberSystemUiController()
    SideEffect {
        systemUiController.setStatusBarColor(Color.Transparent, true)
    }
    // Each new value from messageFlow triggers a recomposition, which re-evaluates the loading,
    // success and failed checks below.
    val messageState by viewModel.messageFlow.collectAsState()
    // Keyed on messageId, this runs once when the screen enters composition and again only if the
    // id changes, which cancels the earlier coroutine. A plain recomposition never reloads.
    LaunchedEffect(messageId) {
        viewModel.loadMessage(messageId = messageId)
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(R.drawable.ic_nav_up),
                onNavigationClick = onBackClick
            )
        },
        backgroundColor = Color.White,
        content = { paddings ->
            ProgressOverlay(
                loading = messageState.isLoading,
                modifier = Modifier
                    .padding(paddings)
                    .fillMaxSize()
            ) {
                // Reading the state into a local once means the success check and the success read
                // below see the same value.
                val messageDetails = messageState
                if (messageDetails.isSuccess) {
                    MessageDetailsView(
                        message = messageDetails.success,
                        onMessageActionClick = onMessageActionClick
                    )
                }
            }
        }
    )
    // The dialog sits outside the Scaffold, so it is drawn over the content, and it stays as long
    // as the state reports a failure.
    if (messageState.isFailed) {
        GenericDialog(
            throwable = messageState.failed,
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_retry),
                action = { viewModel.retryMessage(messageId = messageId) }
            ),
            negativeButton = DialogButton(
                text = stringResource(R.string.generic_cancel),
                action = {
                    viewModel.messageFlow.reset()
                    onBackClick()
                }
            )
        )
    }
}

/**
 * Stateless: it only renders the given item model and reports taps on the action.
 */
@Composable
fun MessageDetailsView(
    message: MessageDetailsItemViewModel,
    onMessageActionClick: (MessageAction) -> Unit
) {
    // The Box lets the action button be layered over the bottom of the list rather than placed
    // after it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white))
    ) {
        // Gives the end of the list 32dp of bottom padding.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.white)),
            contentPadding = PaddingValues(
                bottom = 32.dp
            )
        ) {
            // Title and date share one list item, so they scroll together as a single block.
            item {
                Text(
                    text = message.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            top = 24.dp,
                            end = 24.dp
                        ),
                    color = colorResource(R.color.text_primary),
                    fontWeight = FontWeight.Bold,
                    fontSize = 28.sp,
                    fontFamily = FontFamily.lato
                )
                Text(
                    text = message.date,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            top = 8.dp,
                            end = 24.dp
                        ),
                    color = colorResource(R.color.text_tertiary),
                    fontWeight = FontWeight.Normal,
                    fontSize = 12.sp,
                    fontFamily = FontFamily.lato
                )
            }
            // The body is passed as HTML with a colour resource id and an integer sp size, not as
            // a Compose text style.
            item {
                HtmlTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            top = 36.dp,
                            end = 24.dp
                        ),
                    html = message.text,
                    textColorId = R.color.text_primary,
                    textSizeSp = 12
                )
            }
        }
        // The button strip appears only when the message carries an action. Its white background
        // covers list content that scrolls beneath it, and the tapped action is passed back
        // unchanged.
        message.action?.let { action ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(colorResource(R.color.white))
            ) {
                PrimaryButton(
                    onClick = { onMessageActionClick(action) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 24.dp,
                            vertical = 16.dp
                        ),
                    text = action.title
                )
            }
        }
    }
}

/**
 * The preview calls MessageDetailsView directly, so no Hilt view model or loading state is
 * involved. It wraps a sample MessageDetails with a non-null action so the bottom button is
 * rendered too.
 */
@Preview
@Composable
fun MessageDetailsPreview() {
    MessageDetailsView(
        message = MessageDetailsItemViewModel(
            message = MessageDetails(
                id = 123456,
                title = "Factura cu nr. 322234 a fost emisă",
                text = "Factura cu numărul 322234 a fost emisă. Data scadentă este 12.07.2021, plătește până…",
                date = LocalDate.now(),
                read = false,
                action = MessageAction(
                    title = "Plătește",
                    deepLink = ""
                )
            )
        ),
        onMessageActionClick = {}
    )
}
