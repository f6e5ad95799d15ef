/*
 * Lets the user change their account name and save it. The screen collects two state flows from
 * the view model: one holds the loaded user, the other holds the result of saving. The loaded name
 * seeds a text field, and the save button passes the trimmed value to `viewModel.saveName` only
 * when the field reports itself valid. A progress overlay covers the content while the user is
 * loading or a save is running. When the save ends, a success or error dialog appears, and
 * dismissing it resets the save flow.
 */
package ro.galsato.agentia.ui.account.editname

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.fields.FieldState
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.reset

/**
 * The opt-in is needed because `LocalSoftwareKeyboardController` is marked experimental in this
 * Compose UI version.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AccountEditNameScreen(
    onBackClick: () -> Unit,
    viewModel: AccountEditNameViewModel = hiltViewModel()
) {
    val systemUi = rememberSystemUiController()

    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current

    // Enabled unconditionally, so every system back press is intercepted. Focus is cleared before
    // the `onBackClick` callback runs so the text field does not keep focus while the screen is
    // left.
    BackHandler(true) {
        focusManager.clearFocus()
        onBackClick()
    }

    // `SideEffect` runs after every successful recomposition, so the transparent status bar with
    // dark icons is reapplied each time the screen recomposes.
    SideEffect {
        // Transparent status bar with dark icons
        systemUi.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }

    val userState by viewModel.userFlow.collectAsState()
    val saveState by viewModel.saveFlow.collectAsState()
    // The two `rememberFieldState` calls sit in separate branches, so each one is remembered in
    // its own composition slot. When the user state turns successful, the first branch is composed
    // fresh and the field starts from the loaded name: for a user named "Ana Pop", the field opens
    // as "Ana Pop". The preprocessor drops surrogate characters from every value, so typing "Ana😀"
    // leaves "Ana" because the emoji is a surrogate pair.
    val field = if (userState.isSuccess) {
        rememberFieldState(
            value = userState.success.name,
            valuePreprocessor = { _, value -> value.filter { !it.isSurrogate() } },
            validator = emptyValidator(R.string.account_change_name_field_error)
        )
    } else {
        // Placeholder state for while the user is not yet loaded. The field is never displayed in
        // that case, because `EditNameContent` is only composed on success.
        rememberFieldState(
            value = "",
            valuePreprocessor = { _, value -> value.filter { !it.isSurrogate() } },
            validator = emptyValidator(R.string.account_change_name_field_error)
        )
    }

    // The navigation icon also hides the soft keyboard explicitly, on top of clearing focus,
    // before calling `onBackClick`.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = {
                    focusManager.clearFocus()
                    keyboard?.hide()
                    onBackClick()
                }
            )
        }
    ) { values ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(values)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 24.dp),
                text = stringResource(id = R.string.account_change_name_title),
                color = colorResource(id = R.color.text_primary),
                fontWeight = FontWeight.Bold,
                fontSize = 28.sp
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 8.dp),
                text = stringResource(id = R.string.account_change_name_info),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp
            )

            // The overlay reports loading while the user request has not started (uninitialized)
            // or is still loading, and also while a save is in progress. This covers the form
            // during the round trip, so it cannot be submitted twice at once.
            ProgressOverlay(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(values),
                loading = userState.isLoading || userState.isUninitialized || saveState.isLoading,
                content = {
                    if (userState.isSuccess) {
                        // The name is trimmed only at save time, so "  Ana  " is sent to the view
                        // model as "Ana".
                        EditNameContent(
                            state = field,
                            onChangeName = { name ->
                                viewModel.saveName(name.trim())
                            }
                        )
                    }
                }
            )
        }
    }

    // After a successful save, OK navigates back. Dismissing the dialog calls `reset` on the save
    // flow instead of navigating.
    if (saveState.isSuccess) {
        GenericDialog(
            message = stringResource(id = R.string.account_change_name_success),
            image = painterResource(id = R.drawable.illustration_success),
            positiveButton = DialogButton(text = stringResource(id = R.string.generic_ok), action = onBackClick),
            onDismissRequest = { viewModel.saveFlow.reset() }
        )
    }
    // The failure dialog is built from the stored throwable. Its Close button also navigates back,
    // so the screen is left after a failed save as well.
    if (saveState.isFailed) {
        GenericDialog(
            throwable = saveState.failed,
            positiveButton = DialogButton(text = stringResource(id = R.string.generic_close), action = onBackClick),
            onDismissRequest = { viewModel.saveFlow.reset() }
        )
    }
}

/**
 * Shows the name field and the save button, bound to a `FieldState` owned by the caller. Pressing
 * Done on the keyboard only hides the keyboard and does not save; saving happens only through the
 * button.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun EditNameContent(
    state: FieldState,
    onChangeName: (name: String) -> Unit
) {
    val keyboard = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 36.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp),
            fieldState = state,
            labelResId = R.string.account_change_name_hint,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { keyboard?.hide() }),
        )
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 24.dp),
            text = stringResource(id = R.string.account_change_name_save),
            onClick = {
                if (state.valid) {
                    onChangeName(state.value)
                }
            }
        )
    }
}

/**
 * Renders the content with a default field state and a no-op save callback on a white background,
 * without a view model.
 */
@Preview
@Composable
private fun EditNameContentPreview() {
    Box(
        modifier = Modifier
            .background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        EditNameContent(
            state = rememberFieldState(),
            onChangeName = {}
        )
    }
}
