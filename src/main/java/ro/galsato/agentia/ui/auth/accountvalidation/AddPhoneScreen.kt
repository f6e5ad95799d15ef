/*
 * Collects a phone number during account validation, submits it through the view model and, on
 * success, passes the returned phone and phone token to the caller for the next step.
 * AddPhoneScreen observes the view model's add-phone flow: it shows a progress overlay while
 * loading and an error dialog on failure, and it picks which token to send. AddPhoneView only
 * renders the form, filters and validates input, and reports a normalized number through its
 * callback. The top bar close button, the skip button and system back all call the same close
 * callback.
 */
package ro.galsato.agentia.ui.auth.accountvalidation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.phoneKeyboardOptions
import ro.galsato.agentia.ui.views.fields.phoneValidator
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

/**
 * The caller supplies emailToken, which is sent with the first attempt. The view model comes from
 * Hilt unless one is passed in.
 */
@Composable
fun AddPhoneScreen(
    emailToken: String,
    onValidatePhone: (phone: String, token: String) -> Unit,
    onCloseClick: () -> Unit,
    viewModel: AddPhoneViewModel = hiltViewModel(),
) {
    TrackScreen("add_phone")
    val analytics = LocalAnalyticsService.current
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition, so the transparent status bar with dark
    // icons is reapplied on each recomposition.
    SideEffect { systemUiController.setStatusBarColor(Color.Transparent, darkIcons = true) }

    // Intercepts system back so it closes the screen the same way the close button does.
    BackHandler { onCloseClick() }

    val coroutineScope = rememberCoroutineScope()
    // Collecting as state recomposes the screen on every emission, which drives the overlay, the
    // token choice and the error dialog below.
    val addPhoneState = viewModel.addPhoneTokenFlow.collectAsState()

    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            EmptyAppBar(navIcon = null, onNavigationClick = {}) {
                IconButton(onCloseClick, content = ComposableSingletonsAddPhoneScreen.lambda1)
            }
        }
    ) {
        ProgressOverlay(
            addPhoneState.value.isLoading,
            Modifier.padding(it).fillMaxSize()
        ) {
            AddPhoneView(onCloseClick) { phone ->
                // Reuse the phone token from a previous successful attempt, otherwise start from the email token
                val token = if (addPhoneState.value.isSuccess) {
                    addPhoneState.value.success.phoneToken
                } else emailToken

                // addPhone is awaited in the screen's coroutine scope. A null result ends the
                // coroutine without navigating or logging.
                coroutineScope.launch {
                    (viewModel.addPhone(token, phone) ?: return@launch).let {
                        // Navigation uses the phone and token from the view model's result rather
                        // than the raw typed value, and it happens before the analytics event is
                        // logged.
                        onValidatePhone(it.phone, it.phoneToken)
                        analytics.logEvent("click_add_phone") {
                            value("source", "flow_create_account")
                        }
                    }
                }
            }
        }
    }

    // The dialog stays while the flow is failed. Dismissing it and pressing close both call reset
    // on the flow, so the dialog goes away once isFailed no longer holds.
    if (addPhoneState.value.isFailed) {
        GenericDialog(
            onDismissRequest = { viewModel.addPhoneTokenFlow.reset() },
            throwable = addPhoneState.value.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_close)) {
                viewModel.addPhoneTokenFlow.reset()
            }
        )
    }

}

/**
 * Holds only the field's state and layout. Submission and closing are delegated to the two
 * callbacks.
 */
@Composable
private fun AddPhoneView(
    onCloseClick: () -> Unit,
    onAddPhone: (String) -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val scrollState = rememberScrollState()

    val phoneFieldState = rememberFieldState(
        valuePreprocessor = { old, it -> it.filter { c -> !c.isWhitespace() && c.isDigit() }.let { s -> if (s.length > 10) old else s } },
        validator = emptyValidator(R.string.setup_phone_field_error).plus(phoneValidator(R.string.setup_phone_phone_error))
    )

    Column(
        Modifier.fillMaxSize().verticalScroll(scrollState)
    ) {
        Text(
            stringResource(R.string.setup_phone_title),
            Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp),
            colorResource(R.color.text_primary),
            28.sp, fontWeight = FontWeight.Bold,
        )
        Text(
            stringResource(R.string.setup_phone_description),
            Modifier.padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 36.dp),
            colorResource(R.color.text_primary),
            14.sp, fontWeight = FontWeight.Normal,
        )
        // A fixed 72 by 56 dp box draws the flag and the prefix text above a bottom-aligned
        // divider, placed to the left of the phone field.
        Row(Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp), verticalAlignment = Alignment.Top) {
            Box(Modifier.height(56.dp).width(72.dp)) {
                Row(Modifier.fillMaxSize().padding(start = 4.dp, top = 12.dp, end = 8.dp).align(Alignment.BottomCenter), verticalAlignment = Alignment.CenterVertically) {
                    Image(painterResource(R.drawable.flag_ro), null)
                    Text(
                        stringResource(R.string.setup_phone_field_prefix),
                        Modifier.padding(start = 10.dp),
                        colorResource(R.color.text_primary),
                        14.sp, maxLines = 1
                    )
                }
                Divider(
                    Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                    colorResource(R.color.text_field_indicator),
                )
            }
            SimpleTextField(
                Modifier.weight(1f).padding(start = 8.dp), phoneFieldState,
                labelResId = R.string.setup_phone_field_hint,
                keyboardOptions = phoneKeyboardOptions.copy(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() })
            )
        }
        // Takes the remaining vertical space, so the two buttons sit after it at the end of the
        // column.
        Spacer(Modifier.weight(1f))
        PrimaryButton(
            {
                // When the field is invalid, the click does nothing here.
                if (phoneFieldState.valid) {
                    phoneFieldState.value.let { phone ->
                        (if (phone.startsWith("7")) "0$phone" else phone).let { onAddPhone(it) }
                    }
                }
            },
            Modifier.fillMaxWidth().padding(start = 24.dp, top = 16.dp, end = 24.dp),
            text = stringResource(R.string.setup_phone_validate)
        )
        // Skip uses the same close callback as the top bar and back handler.
        PrimaryOutlinedButton(onCloseClick, Modifier.fillMaxWidth().padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 24.dp), text = stringResource(R.string.setup_phone_skip))
    }
}


/**
 * Previews only the form with no-op callbacks, so no view model or flow is involved.
 */
@Preview
@Composable
fun AddPhonePreview() {
    Box(Modifier.fillMaxSize().background(Color.White)) {
        AddPhoneView({}, {})
    }
}
