/*
 * Builds the Compose screen where a user enters several electricity index readings for one
 * installation and sends them. The screen composable starts loading through the view model and
 * observes two DataState flows: the loaded current index and the result of sending. It passes
 * them, with three field states, to a progress wrapper and a content builder. A failure in either
 * flow raises a dialog, and an IndexSent event navigates back. IndexElectricityTypeSection renders
 * the title, the optional last value and the input field for one ElectricityType.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ElectricityType
import ro.galsato.agentia.ui.base.collectEvents
import ro.galsato.agentia.ui.theme.ThemeColor
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.Progress
import ro.galsato.agentia.ui.views.fields.FieldStateImpl
import ro.galsato.agentia.ui.views.fields.SimpleOutlinedTextField
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.numericKeyboardOptions
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.successOrNull

/**
 * Entry composable for one installation, identified by place, client and installation ids. meterId
 * may be null and is forwarded unchanged to loading and to the content.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SendMultipleIndexesScreen(
    placeId: String,
    clientId: String,
    installationId: String,
    meterId: String?,
    onBackClick: () -> Unit,
    viewModel: SendMultipleIndexesViewModel = hiltViewModel(),
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val systemUiController = rememberSystemUiController()

    // Keyed on the view model, so loadIndex runs once per view model instance rather than on every
    // recomposition. If the ids change while the same view model is kept, no reload happens.
    LaunchedEffect(viewModel) {
        viewModel.loadIndex(placeId, clientId, installationId, meterId)
    }
    // Only IndexSent is acted on, by leaving the screen; every other event is ignored here.
    viewModel.collectEvents { event ->
        if (event is SendMultipleIndexesEvent.IndexSent) {
            onBackClick.invoke()
        }
    }

    // The State object itself is kept because the content builder takes it as
    // currentIndexStateDelegate. The delegated property below is only for reads inside this
    // function.
    val installationState = viewModel.currentIndexFlow.collectAsState()
    val installation by installationState
    val indexSending by viewModel.sendIndexFlow.collectAsState()

    // Only the active field gets this empty-value validator. Because lazyValidate is false, it can
    // show index_multiple_field_error while the user is still typing.
    val activeTypeEmptyValidator =
        emptyValidator(R.string.index_multiple_field_error)
    // All three fields validate as they change (lazyValidate is false).
    val activeField = rememberFieldState(
        validator = activeTypeEmptyValidator,
        lazyValidate = false
    )
    // The two reactive fields have no validator passed, so an empty value is not flagged on them
    // here.
    val inductiveReactiveField = rememberFieldState(lazyValidate = false)
    val capacitiveReactiveField = rememberFieldState(lazyValidate = false)

    // SideEffect runs after every successful composition, so the transparent status bar with dark
    // icons is reapplied each time.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        topBar = {
            Box(contentAlignment = Alignment.TopStart) {
                EmptyAppBar(
                    navIcon = painterResource(R.drawable.ic_nav_up),
                    onNavigationClick = onBackClick
                )
                // The title receives an empty meterId. installationId falls back to "" while the
                // index is loading or has failed, because successOrNull gives null then.
                SendIndexTitle(
                    modifier = Modifier.align(Alignment.Center),
                    meterId = "",
                    installationId = installation.successOrNull?.id ?: ""
                )
            }
        },
        backgroundColor = Color.White,
        content = { padding ->
            Progress(loading = anyLoading(installation, indexSending), modifier = Modifier.padding(padding)) {
                // SendMultipleIndexesContent returns a composable lambda, and the trailing ()
                // invokes it inside Progress. Progress is loading whenever either the index load
                // or the send is loading, according to anyLoading.
                SendMultipleIndexesContent(
                    currentIndexStateDelegate = installationState,
                    activeFieldState = activeField,
                    keyboardController = keyboardController,
                    reactiveInductiveFieldState = inductiveReactiveField,
                    reactiveCapacitiveFieldState = capacitiveReactiveField,
                    viewModel = viewModel,
                    placeId = placeId,
                    clientId = clientId,
                    installationId = installationId,
                    meterId = meterId
                )()
            }
        }
    )
    (installation as? DataState.Failed)?.let {
        // onDismissRequest does nothing, so a dismiss request leaves the Failed state, and with it
        // this dialog, in place; only the two buttons act.
        GenericDialog(
            throwable = it.throwable,
            onDismissRequest = {},
            positiveButton = DialogButton(stringResource(R.string.generic_retry)) {
                val error = it.throwable
                // A retry call is made only when the throwable is an IndexLoadException, since
                // that exception carries the ids, division and meterId that retryIndex needs. For
                // any other throwable, pressing retry makes no call.
                if (error is IndexLoadException) {
                    viewModel.retryIndex(error.placeId, error.clientId, error.installationId, error.division, error.meterId)
                }
            },
            negativeButton = DialogButton(stringResource(R.string.generic_cancel)) {
                // The failed load state is reset before navigating back via onBackClick.
                viewModel.currentIndexFlow.reset()
                onBackClick.invoke()
            }
        )
    }
    //sendIndexFlow
    (indexSending as? DataState.Failed)?.let {
        // This dialog is composed only while sendIndexFlow holds Failed. Both dismiss and OK call
        // reset on that flow, and the entered field values are kept.
        GenericDialog(
            throwable = it.throwable,
            onDismissRequest = { viewModel.sendIndexFlow.reset() },
            positiveButton = DialogButton(stringResource(R.string.generic_ok)) {
                viewModel.sendIndexFlow.reset()
            }
        )
    }
}

/**
 * Centered caption that formats installationId into the index_auto_read_code string at 12sp.
 */
@Composable
private fun SendIndexTitle(
    modifier: Modifier = Modifier,
    meterId: String?,
    installationId: String
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.index_auto_read_code, installationId),
            modifier = Modifier.padding(top = 2.dp),
            color = colorResource(id = R.color.dark),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Renders one reading block: a bold type title, the last sent value when known, then a numeric
 * input bound to indexFieldState.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun IndexElectricityTypeSection(
    modifier: Modifier = Modifier,
    electricityType: ElectricityType,
    lastIndex: Long?,
    indexFieldState: FieldStateImpl,
    keyboardController: SoftwareKeyboardController?
) {
    // Used as an expression without else, this when must cover every ElectricityType value, so
    // adding a value needs a branch here.
    val typeTitle = when (electricityType) {
        ElectricityType.ACTIVE -> stringResource(R.string.index_electricity_type_active)
        ElectricityType.INDUCTIVE_REACTIVE -> stringResource(R.string.index_electricity_type_inductive_reactive)
        ElectricityType.CAPACITIVE_REACTIVE -> stringResource(R.string.index_electricity_type_capacitive_reactive)
    }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = typeTitle,
            modifier = Modifier.padding(bottom = 12.dp),
            color = ThemeColor.graphSelectionBg,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato
        )
        // The row appears only when lastIndex is non-null. For example, 12345 is shown as "12345"
        // followed by the index_last_sent label 8dp to its right.
        lastIndex?.let {
            Row(
                modifier = Modifier.padding(bottom = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = lastIndex.toString(),
                    color = ThemeColor.graphSelectionBg,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )
                Text(
                    text = stringResource(R.string.index_last_sent),
                    modifier = Modifier.padding(start = 8.dp),
                    color = ThemeColor.graphSelectionBg,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
            }
        }
        // Uses the numeric keyboard. Done hides the keyboard through the controller, and the safe
        // call skips this when no controller is available.
        SimpleOutlinedTextField(
            fieldState = indexFieldState,
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.bg_secondary)),
            labelResId = R.string.index_label,
            keyboardOptions = numericKeyboardOptions,
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = colorResource(R.color.transparent),
                cursorColor = colorResource(R.color.text_primary),
                errorCursorColor = colorResource(id = R.color.text_field_error_divider),
                focusedIndicatorColor = colorResource(R.color.text_field_border),
                unfocusedIndicatorColor = colorResource(R.color.text_field_border),
                disabledIndicatorColor = colorResource(R.color.transparent),
                errorIndicatorColor = colorResource(R.color.text_field_error_divider),
                errorLabelColor = colorResource(id = R.color.text_field_error_divider)
            )
        )
    }
}

@Composable
@Preview
private fun SendIndexScreenPreview() {
    // The preview calls the full screen with fixed ids and an empty back handler, so it obtains
    // its view model through hiltViewModel just like the real screen.
    SendMultipleIndexesScreen("123", "123", "123", "123", {})
}
