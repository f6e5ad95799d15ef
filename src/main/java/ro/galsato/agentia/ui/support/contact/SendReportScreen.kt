/*
 * Renders a form where the user writes a message and submits it as a report, then shows a success
 * or error dialog driven by the view model's send state. SendReportScreen collects sendReportFlow,
 * shows a progress overlay over SendReportView while the state is loading, and passes the type and
 * message from the view's callback to viewModel.sendReport. SendReportView holds the form state: a
 * report type that starts at SUGGESTION, and a message field checked by an empty-text validator.
 * After a failure, either dialog action resets the flow, while on success both dialog actions
 * leave through onBackClick.
 */
package ro.galsato.agentia.ui.support.contact

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import ro.galsato.agentia.R
import ro.galsato.agentia.api.endpoints.ReportType
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.UnderlinedText
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

@[Composable OptIn(ExperimentalComposeUiApi::class)]
/**
 * The view model defaults to the Hilt-provided instance, so callers normally pass only the back
 * callback.
 */
fun SendReportScreen(onBackClick: () -> Unit, viewModel: SendReportViewModel =  hiltViewModel()) {
    val systemUiController = rememberSystemUiController()
    val fm = LocalFocusManager.current
    val kc = LocalSoftwareKeyboardController.current

    // Passing true means the system back press is always handled here. Focus is cleared first so a
    // focused message field gives up focus before the screen navigates away.
    BackHandler(true) {
        fm.clearFocus()
        onBackClick()
    }

    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is applied again each time the screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true,
        )
    }

    // Reading state.value in the branches below subscribes them to the flow, so each new emission
    // recomposes the overlay and the dialogs.
    val state = viewModel.sendReportFlow.collectAsState()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = {
                    fm.clearFocus()
                    kc?.hide()
                    onBackClick()
                }
            )
        },
        backgroundColor = Color.White,
    ) {
        // The scaffold's inner padding is applied here, which keeps the overlay and form below the
        // top bar.
        ProgressOverlay(
            loading = state.value.isLoading,
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
        ) {
            SendReportView{ type, message ->
                viewModel.sendReport(type, message)
            }
        }
    }

    // Dismissing the dialog and pressing OK both call onBackClick, so a successful send always
    // ends by leaving the screen and never resets the flow.
    if (state.value.isSuccess)
        GenericDialog(
            onDismissRequest = onBackClick,
            image = painterResource(id = R.drawable.illustration_success),
            message = stringResource(R.string.send_report_success),
            positiveButton = DialogButton(stringResource(R.string.generic_ok), onBackClick)
        )
    // Dismissing the dialog and pressing close both reset the flow. Once the state is no longer
    // failed, this branch stops composing and the dialog disappears, leaving the form in place.
    if (state.value.isFailed)
        GenericDialog(
            onDismissRequest = {
                viewModel.sendReportFlow.reset()
            },
            throwable = state.value.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_close)) {
                viewModel.sendReportFlow.reset()
            }
        )
}

@Composable
fun SendReportView(onSendReportClick: ((type: ReportType, message: String) -> Unit)) {
    // Because the value is kept in remember, the selected type survives recomposition and is read
    // when the send button is pressed.
    val selectedType = remember {
        mutableStateOf<ReportType>(ReportType.SUGGESTION)
    }
    // The field must not be empty to count as valid. The string resource passed here is the error
    // message used for that case.
    val messageFieldState = rememberFieldState(
        validator = emptyValidator(R.string.send_report_message_empty_error)
    )
    val rc = LocalRemoteConfigService.current
    val uriHandler = LocalUriHandler.current
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white)),
        contentPadding = PaddingValues(bottom = 32.dp)
    ) {
        item {
            Spacer(modifier = Modifier.height(24.dp))
        }
        item {
            UnderlinedText(text = stringResource(R.string.send_report_info),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 32.dp)
                    .clickable {
                        // The click handler is on the whole text block, so a tap anywhere on it
                        // opens the contact URL from the remote config service.
                        uriHandler.openUri(rc.contactUrl)
                    },
                color = colorResource(id = R.color.text_primary),
                highlightColor = colorResource(id = R.color.text_highlighted),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
                letterSpacing = 0.sp
            )
        }
        item {
            SimpleTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 30.dp, end = 24.dp)
                    .defaultMinSize(minHeight = 78.dp),
                fieldState = messageFieldState,
                labelResId = R.string.send_us_a_message_message_label,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Default
                ),
                singleLine = false,
                minLines = 10
            )
        }
        item {
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp),
                stringId = R.string.send_report_send,
                onClick = {
                    if (messageFieldState.valid)
                        onSendReportClick(selectedType.value, messageFieldState.value)
                }
            )
        }
    }
}

@Preview(showSystemUi = false, uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true)
@Composable
fun SendReportPreview() {
    // The callback does nothing, so the preview draws the form without a view model or network
    // access.
    SendReportView{ _,_ -> }
}
