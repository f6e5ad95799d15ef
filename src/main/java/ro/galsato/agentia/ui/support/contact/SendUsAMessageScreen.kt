/*
 * Builds the contact-form screen: a root composable collects the view model's flows (form config,
 * cities, send result, user, places) into Compose state, hosts a modal bottom sheet with a file
 * picker, and layers result and error dialogs over a scaffold. Picked files join a screen-level
 * list only when addedInvalidFiles accepts the whole combined list; otherwise a dialog lists the
 * limits. SendUsAMessageView lays out the form and chooses which fields to show from two facts,
 * whether the user is logged in and whether there are consumption places, which gives three cases,
 * each with its own send callback. Field and dropdown states are created once in
 * SendUsAMessageView and handed to the section composables and to SubmitSection, so every section
 * reads and writes the same state objects.
 */
package ro.galsato.agentia.ui.support.contact

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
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
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.models.MessageCounty
import ro.galsato.agentia.models.MessageFormConfig
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PhotoPickerMode
import ro.galsato.agentia.ui.views.PhotoPickerView
import ro.galsato.agentia.ui.views.RadioButton
import ro.galsato.agentia.ui.views.fields.DropdownState
import ro.galsato.agentia.ui.views.fields.FieldState
import ro.galsato.agentia.ui.views.fields.LazyDropdownField
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.emailValidator
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.minimumLengthValidator
import ro.galsato.agentia.ui.views.fields.phoneKeyboardOptions
import ro.galsato.agentia.ui.views.fields.phoneValidator
import ro.galsato.agentia.ui.views.fields.rememberDropdownState
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.FileInfo
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.toFileInfo

/**
 * SendUsAMessage composable screen.
 *
 * @param onBackClick a lambda to be invoked when the top left back chevron is tapped or a hardware back button is pressed.
 * @param viewModel the view model instance that holds and handles screen UI state and logic.
 */
@Composable
fun SendUsAMessageScreen(
    onBackClick: () -> Unit,
    viewModel: SendUsAMessageViewModel = hiltViewModel()
) {
    // The context has two uses below: turning picked URIs into FileInfo values and launching the
    // system settings page from the permission dialog.
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // SideEffect runs after every successful composition, so the transparent status bar with dark
    // icons is set again on each recomposition, not only once.
    val systemUiController = rememberSystemUiController()
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }

    // Focus is cleared before leaving, so no text field stays focused when the screen is left; the
    // top bar gets the same focus manager and keyboard controller.
    BackHandler {
        focusManager.clearFocus()
        onBackClick()
    }

    // Each flow is collected as Compose state, so any new emission recomposes the screen; the
    // dialogs below depend only on these values and the two local flags.
    val messageFormConfigState by viewModel.messageFormConfigFlow.collectAsState()
    val citiesState by viewModel.citiesFlow.collectAsState()
    val sendMessageState by viewModel.sendMessageFlow.collectAsState()
    val userState by viewModel.userFlow.collectAsState()
    val placesState by viewModel.placesFlow.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // With skipHalfExpanded the sheet rests only hidden or fully expanded; it starts hidden, and
    // the body receives this sheetState and the coroutineScope as well.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Kept as a MutableState holder rather than a delegated var, so the body receives the holder
    // itself, not a snapshot of the list; the picker callback replaces the whole value.
    val files = remember { mutableStateOf<List<FileInfo>>(emptyList()) }
    // Both flags start false and are set true only from the picker callbacks; each dialog clears
    // its own flag.
    var showPermissionsDeniedDialog by remember { mutableStateOf(false) }
    var showAddedInvalidFilesDialog by remember { mutableStateOf(false) }

    // The sheet itself is transparent, flat and square; the visible rounded white panel comes from
    // the Surface inside PickerView.
    ModalBottomSheetLayout(
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetShape = RectangleShape,
        sheetBackgroundColor = Color.Transparent,
        sheetElevation = 0.dp,
        sheetContent = {
            PickerView(
                mode = PhotoPickerMode.MultipleContents(
                    onMultiplePhotosRetrieved = { uris ->
                        coroutineScope.launch { sheetState.hide() }
                        val newFiles = files.value + uris.mapNotNull { uri -> uri.toFileInfo(context) }
                        if (addedInvalidFiles(newFiles, messageFormConfigState.success)) {
                            // The hide is launched before the check, so the sheet closes on both
                            // outcomes. On rejection files.value stays as it was, so valid files
                            // picked together with an invalid one are dropped as well. Example:
                            // maxFiles 3, two files already attached and three picked gives five,
                            // over the limit, so none of the three is added.
                            showAddedInvalidFilesDialog = true
                        } else {
                            // This is the only place the list grows: existing files first, then
                            // the new ones in picker order. URIs for which toFileInfo returned
                            // null were already skipped by mapNotNull.
                            files.value = newFiles
                        }
                    }
                ),
                onShowPermissionsDenied = {
                    coroutineScope.launch { sheetState.hide() }
                    showPermissionsDeniedDialog = true
                }
            )
        }
    ) {
        // The scaffold's content padding is passed on to the body so it can inset its content for
        // the top bar.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            backgroundColor = Color.White,
            topBar = {
                SendUsAMessageTopBar(
                    focusManager = focusManager,
                    keyboardController = keyboardController,
                    onBackClick = onBackClick
                )
            },
            content = { paddingValues ->
                SendUsAMessageBody(
                    paddingValues = paddingValues,
                    messageFormConfigState = messageFormConfigState,
                    citiesState = citiesState,
                    sendMessageState = sendMessageState,
                    placesState = placesState,
                    userState = userState,
                    viewModel = viewModel,
                    files = files,
                    keyboardController = keyboardController,
                    coroutineScope = coroutineScope,
                    sheetState = sheetState,
                )
            }
        )
        // Each dialog block is an independent if, so several can be composed at once when more
        // than one state has failed. After a successful send, both dismissing and the OK button
        // call onBackClick, so this dialog can only be left by leaving the screen.
        if (sendMessageState.isSuccess) {
            GenericDialog(
                onDismissRequest = onBackClick,
                title = stringResource(id = R.string.send_us_a_message_success),
                image = painterResource(id = R.drawable.illustration_success),
                positiveButton = DialogButton(
                    text = stringResource(id = R.string.generic_ok),
                    action = onBackClick
                )
            )
        }
        // Unlike the success and send-failure dialogs, no onDismissRequest is passed here; the
        // user chooses between the retry and cancel buttons.
        if (messageFormConfigState.isFailed) {
            GenericDialog(
                throwable = messageFormConfigState.failed,
                positiveButton = DialogButton(
                    text = stringResource(id = R.string.generic_retry),
                    action = LoadFormConfigAction(viewModel)
                ),
                negativeButton = DialogButton(
                    text = stringResource(id = R.string.generic_cancel),
                    action = ResetAndBackAction(viewModel, onBackClick)
                )
            )
        }
        if (citiesState.isFailed) {
            // The failed state carries the county, so retry reloads the cities of the same
            // county. A null message shows an empty body.
            val failed = citiesState.failed
            GenericDialog(
                title = stringResource(id = R.string.generic_error_title),
                message = failed.message ?: "",
                positiveButton = DialogButton(
                    text = stringResource(id = R.string.generic_retry),
                    action = LoadCitiesOnErrorAction(failed, viewModel)
                ),
                negativeButton = DialogButton(
                    text = stringResource(id = R.string.generic_cancel),
                    action = ResetCitiesAction(viewModel)
                )
            )
        }
        // The failure's throwable is passed straight to the dialog; the dismiss request and the
        // single close button each get their own action object built from the view model.
        if (sendMessageState.isFailed) {
            GenericDialog(
                onDismissRequest = ResetSendMessageAction(viewModel),
                throwable = sendMessageState.failed,
                positiveButton = DialogButton(
                    text = stringResource(id = R.string.generic_close),
                    action = ResetSendMessageFlowOnRetryAction(viewModel)
                )
            )
        }
        // OK opens the system's app details page for this package, addressed by a package: URI, so
        // the denied permission can be granted there; the flag is cleared right after
        // startActivity, so the dialog is gone when the user returns.
        if (showPermissionsDeniedDialog) {
            GenericDialog(
                message = stringResource(id = R.string.picker_permission_error),
                positiveButton = DialogButton(
                    text = stringResource(id = R.string.generic_ok),
                    action = {
                        context.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:${context.packageName}")
                            )
                        )
                        showPermissionsDeniedDialog = false
                    }
                ),
                negativeButton = DialogButton(
                    text = stringResource(id = R.string.generic_cancel),
                    action = {
                        showPermissionsDeniedDialog = false
                    }
                )
            )
        }
        if (showAddedInvalidFilesDialog) {
            // This also reads the loaded config without a check. The dialog can only be shown from
            // the picker result, and that path has already read success on the same state.
            val allowedExtensions = messageFormConfigState.success.allowedExtensions.joinToString(
                separator = ", ", transform = DotPrefixTransform
            )
            // The limits come from the same loaded config that addedInvalidFiles just checked
            // against, so the dialog shows the rules that rejected the batch.
            val maxFiles = messageFormConfigState.success.maxFiles
            val maxFileSize = messageFormConfigState.success.maxFileSize

            // Dismissing and the button both only clear the flag; files is not touched, so the
            // list stays as it was before the rejected pick.
            GenericDialog(
                onDismissRequest = {
                    showAddedInvalidFilesDialog = false
                },
                title = stringResource(id = R.string.added_files_error_title),
                message = stringResource(id = R.string.added_files_error_message),
                positiveButton = DialogButton(
                    text = stringResource(id = R.string.generic_understood),
                    action = {
                        showAddedInvalidFilesDialog = false
                    }
                ),
                detailsContent = {
                    AddedFilesList(allowedExtensions, maxFiles, maxFileSize)
                }
            )
        }
    }
}

/**
 * Three cases decide the layout: a guest gets name, phone and email plus the location fields; a
 * logged-in user without places gets the location fields and a phone field; a logged-in user with
 * places picks a place and a contract instead of a location and also gives a phone. The three send
 * callbacks carry the fields of those three cases.
 */
@Composable
fun SendUsAMessageView(
    messageFormConfig: MessageFormConfigViewModel,
    cities: List<MessageCityViewModel>,
    places: List<MessageConsumptionPlaceViewModel>,
    loggedIn: Boolean,
    phone: String?,
    files: List<FileInfo>,
    onCountySelected: (county: MessageCounty) -> Unit,
    onLoggedInSendClick: (
        consumptionPlaceId: String,
        phone: String,
        subjectId: Long,
        message: String,
        contractNumber: String,
        previousTicket: String?,
    ) -> Unit,
    onLoggedInWithoutPlacesSendClick: (
        countyId: Long,
        city: String,
        clientTypeId: Long,
        clientCode: String,
        phone: String,
        subjectId: Long,
        message: String,
        contractNumber: String,
        previousTicket: String?,
    ) -> Unit,
    onAnonymousSendClick: (
        name: String,
        phone: String,
        email: String,
        countyId: Long,
        city: String,
        clientTypeId: Long,
        clientCode: String,
        subjectId: Long,
        message: String,
        contractNumber: String,
        previousTicket: String?,
    ) -> Unit,
    onAddFilesClick: () -> Unit,
    onRemoveFileClick: (file: FileInfo) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // remember without keys computes this once, from the contracts of the first selected place or
    // an empty list if none is selected; later changes to places do not recompute it, and only a
    // place selection below replaces it.
    var contracts by remember {
        mutableStateOf(places.firstOrNull { place -> place.selected }?.contracts ?: emptyList())
    }

    // Like the other identity preprocessors here, the lambda ignores its first argument and
    // returns the typed value unchanged.
    val nameFieldState = rememberFieldState(
        valuePreprocessor = { _, value -> value },
        validator = emptyValidator(
            messageId = R.string.send_us_a_message_name_error
        )
    )
    // The 12-character minimum is set only when the location fields are shown, that is for guests
    // or for logged-in users with no places; otherwise the state is given a null validator.
    val clientCodeFieldState = rememberFieldState(
        valuePreprocessor = { _, value -> value },
        validator = if (!loggedIn || places.isEmpty()) {
            minimumLengthValidator(
                requiredLength = 12,
                messageId = R.string.send_us_a_message_client_code_error
            )
        } else {
            null
        }
    )
    // Both branches build the same chain, the empty check plus the phone format check; they differ
    // only in the starting value, which is blank when phone is null or empty and the given phone
    // otherwise.
    val phoneFieldState = if (phone.isNullOrEmpty()) {
        rememberFieldState(
            value = "",
            valuePreprocessor = { _, value -> value },
            validator =
            emptyValidator(
                messageId = R.string.send_us_a_message_phone_field_error
            ).plus(
                phoneValidator(
                    messageId = R.string.send_us_a_message_phone_field_invalid_error
                )
            )
        )
    } else {
        rememberFieldState(
            value = phone,
            valuePreprocessor = { _, value -> value },
            validator =
            emptyValidator(
                messageId = R.string.send_us_a_message_phone_field_error
            ).plus(
                phoneValidator(
                    messageId = R.string.send_us_a_message_phone_field_invalid_error
                )
            )
        )
    }
    // Same condition as the client code: the empty check applies only while the location fields
    // are shown.
    val contractNumberFieldState = rememberFieldState(
        validator = if (!loggedIn || places.isEmpty()) {
            emptyValidator(
                messageId = R.string.send_us_a_message_contract_number_error
            )
        } else {
            null
        }
    )
    // Declared before the place dropdown because that dropdown's selection callback resets it; its
    // list is the current contracts value, which a place selection replaces.
    val contractsFieldState = rememberDropdownState(
        list = contracts,
        labelResId = R.string.send_us_a_message_contract_number_error
    )
    val emailFieldState = rememberFieldState(
        valuePreprocessor = { _, value -> value },
        validator = emptyValidator(
            messageId = R.string.send_us_a_message_email_error
        ).plus(
            emailValidator(
                messageId = R.string.send_us_a_message_email_invalid_error
            )
        )
    )
    // Declared before the county dropdown for the same reason: selecting a county resets it.
    val cityFieldState = rememberDropdownState(
        list = cities,
        labelResId = R.string.send_us_a_message_city_error
    )
    // The is-check skips any selected item that is not a MessageCountyViewModel. The parent is
    // told first and the city is reset after, so a city picked under the previous county does not
    // stay selected for the new one.
    val countyFieldState = rememberDropdownState(
        list = messageFormConfig.counties,
        onItemSelect = { county ->
            if (county is MessageCountyViewModel) {
                onCountySelected(county.county)
                cityFieldState.reset()
            }
        },
        labelResId = R.string.send_us_a_message_county_error
    )
    // Client types and subjects come straight from the loaded config; unlike cities, nothing here
    // changes them after a selection.
    val clientTypeFieldState = rememberDropdownState(
        list = messageFormConfig.clientTypes,
        labelResId = R.string.send_us_a_message_client_type_error
    )
    val subjectFieldState = rememberDropdownState(
        list = messageFormConfig.subjects,
        labelResId = R.string.send_us_a_message_subject_error
    )
    // Selecting a place swaps the contract list to that place's contracts and resets the contract
    // dropdown, so a contract of another place cannot stay selected.
    val consumptionPlaceFieldState = rememberDropdownState(
        list = places,
        onItemSelect = { consumptionPlace ->
            if (consumptionPlace is MessageConsumptionPlaceViewModel) {
                contracts = consumptionPlace.contracts
                contractsFieldState.reset()
            }
        },
        labelResId = R.string.send_us_a_message_consumption_place_error
    )
    // Shown in all three cases and checked only by emptyValidator.
    val messageFieldState = rememberFieldState(
        validator = emptyValidator(
            messageId = R.string.send_us_a_message_message_error
        )
    )
    // Created without a validator. It is shown only while hasPreviousTicket is true, but the state
    // and its text live on while the field is hidden.
    val previousTicketFieldState = rememberFieldState()

    // Starts false, so the No button is selected and the ticket field hidden until the user picks
    // Yes; SubmitSection receives this flag too.
    var hasPreviousTicket by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white))
    ) {
        // Items follow form order: header, guest contact fields, location fields, subject section,
        // limits footer, one row per attached file, the add-files row, then submit. The bottom
        // content padding leaves 24 dp under the submit section.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.white)),
            contentPadding = PaddingValues(bottom = 24.dp)
        ) {
            item {
                WriteMessageHeader()
            }
            // Only guests get name, phone and email here; logged-in users get the phone field in
            // SubjectFields instead, so phoneFieldState is shown in exactly one place in every
            // case.
            if (!loggedIn) {
                item {
                    NameAndContactFields(
                        focusManager = focusManager,
                        keyboardController = keyboardController,
                        nameFieldState = nameFieldState,
                        phoneFieldState = phoneFieldState,
                        emailFieldState = emailFieldState,
                    )
                }
            }
            // Same condition as the validators on client code and contract number, so those two
            // checks are set exactly when the fields are visible.
            if (!loggedIn || places.isEmpty()) {
                item {
                    LocationFields(
                        focusManager = focusManager,
                        countyFieldState = countyFieldState,
                        cityFieldState = cityFieldState,
                        clientTypeFieldState = clientTypeFieldState,
                        clientCodeFieldState = clientCodeFieldState,
                        contractNumberFieldState = contractNumberFieldState,
                    )
                }
            }
            item {
                SubjectFields(
                    subjectFieldState = subjectFieldState,
                    loggedIn = loggedIn,
                    places = places,
                    consumptionPlaceFieldState = consumptionPlaceFieldState,
                    contractsFieldState = contractsFieldState,
                    phoneFieldState = phoneFieldState,
                    focusManager = focusManager,
                    previousTicketFieldState = previousTicketFieldState,
                    hasPreviousTicket = hasPreviousTicket,
                    onHasPreviousTicketChange = { value ->
                        hasPreviousTicket = value
                    },
                    messageFieldState = messageFieldState
                )
            }
            item {
                MessageFormFooter(messageFormConfig)
            }
            // One row per file, rebuilt from the list on each recomposition; removal goes to
            // onRemoveFileClick, and nothing here changes files.
            items(files) { file ->
                FileItemView(file, onRemoveFileClick)
            }
            item {
                AddFilesView(onClick = onAddFilesClick)
            }
            // SubmitSection gets every field state, the loggedIn flag, the places and all three
            // callbacks, so it can read values from whichever fields the current case shows.
            item {
                SubmitSection(
                    loggedIn = loggedIn,
                    places = places,
                    contractsFieldState = contractsFieldState,
                    phoneFieldState = phoneFieldState,
                    consumptionPlaceFieldState = consumptionPlaceFieldState,
                    subjectFieldState = subjectFieldState,
                    messageFieldState = messageFieldState,
                    onLoggedInSendClick = onLoggedInSendClick,
                    previousTicketFieldState = previousTicketFieldState,
                    onLoggedInWithoutPlacesSendClick = onLoggedInWithoutPlacesSendClick,
                    countyFieldState = countyFieldState,
                    cityFieldState = cityFieldState,
                    clientTypeFieldState = clientTypeFieldState,
                    clientCodeFieldState = clientCodeFieldState,
                    contractNumberFieldState = contractNumberFieldState,
                    nameFieldState = nameFieldState,
                    emailFieldState = emailFieldState,
                    onAnonymousSendClick = onAnonymousSendClick,
                    hasPreviousTicket = hasPreviousTicket
                )
            }
        }
    }
}

/**
 * A fixed header of title and description; the 30 dp bottom padding spaces it from the first field
 * below.
 */
@Composable
internal fun WriteMessageHeader() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.send_us_a_message_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 24.sp,
            fontFamily = FontFamily.lato,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(id = R.string.send_us_a_message_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 30.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontFamily = FontFamily.lato,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * County, city, client type, client code and contract number: what stands in for a consumption
 * place when there is none to pick.
 */
@Composable
private fun LocationFields(
    focusManager: FocusManager,
    countyFieldState: DropdownState,
    cityFieldState: DropdownState,
    clientTypeFieldState: DropdownState,
    clientCodeFieldState: FieldState,
    contractNumberFieldState: FieldState,
) {
    Column(modifier = Modifier.padding(top = 12.dp)) {
        // Gets the county and city states that are linked by the county's selection callback, so
        // picking a county there also resets the city.
        MessagePlaceInfo(
            focusManager = focusManager,
            countyFieldState = countyFieldState,
            cityFieldState = cityFieldState,
            clientTypeFieldState = clientTypeFieldState,
            clientCodeFieldState = clientCodeFieldState
        )
        SimpleTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp),
            fieldState = contractNumberFieldState,
            labelResId = R.string.send_us_a_message_contract_number_label,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = MoveFocusDownAction(focusManager))
        )
    }
}

/**
 * The place and contract (logged in with places), the phone (logged in), then the subject, the
 * previous ticket and the message.
 */
@Composable
private fun SubjectFields(
    subjectFieldState: DropdownState,
    loggedIn: Boolean,
    places: List<MessageConsumptionPlaceViewModel>,
    consumptionPlaceFieldState: DropdownState,
    contractsFieldState: DropdownState,
    phoneFieldState: FieldState,
    focusManager: FocusManager,
    previousTicketFieldState: FieldState,
    hasPreviousTicket: Boolean,
    onHasPreviousTicketChange: (value: Boolean) -> Unit,
    messageFieldState: FieldState,
) {
    // One modifier shared by every field in the section, giving 24 dp side margins and 12 dp above
    // each field.
    val fieldModifier = Modifier
        .fillMaxWidth()
        .padding(start = 24.dp, top = 12.dp, end = 24.dp)
    Column(modifier = Modifier.fillMaxWidth()) {
        // For a logged-in user this is the exact opposite of the location-fields condition: with
        // places, the place and contract dropdowns take the place of county, city, client type,
        // client code and contract number.
        if (loggedIn && places.isNotEmpty()) {
            LazyDropdownField(
                modifier = fieldModifier,
                fieldState = consumptionPlaceFieldState,
                labelResId = R.string.send_us_a_message_consumption_place_label
            )
            LazyDropdownField(
                modifier = fieldModifier,
                fieldState = contractsFieldState,
                labelResId = R.string.send_us_a_message_contract_number_label
            )
        }
        // Guests give their phone with their name; a logged-in user gives it here.
        if (loggedIn) {
            SimpleTextField(
                modifier = fieldModifier,
                fieldState = phoneFieldState,
                labelResId = R.string.send_us_a_message_phone_field_hint,
                keyboardOptions = phoneKeyboardOptions.copy(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = MoveFocusDownAction(focusManager))
            )
        }
        LazyDropdownField(
            modifier = fieldModifier,
            fieldState = subjectFieldState,
            labelResId = R.string.send_us_a_message_subject_label
        )
        // Gets its own 24 dp top padding; its inner text and rows add the side margins themselves.
        PreviousTicket(
            modifier = Modifier.padding(top = 24.dp),
            focusManager = focusManager,
            hasPreviousTicket = hasPreviousTicket,
            previousTicketFieldState = previousTicketFieldState,
            onHasPreviousTicketChange = onHasPreviousTicketChange
        )
        // Multiline with at least four visible lines and sentence capitalization; it sets no
        // keyboardActions, unlike the fields above that move focus down on Next.
        SimpleTextField(
            modifier = fieldModifier,
            fieldState = messageFieldState,
            labelResId = R.string.send_us_a_message_message_label,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                imeAction = ImeAction.Default
            ),
            singleLine = false,
            minLines = 4
        )
    }
}

/**
 * Which files may be attached: their types, how many and how large.
 */
@Composable
private fun MessageFormFooter(messageFormConfig: MessageFormConfigViewModel) {
    // Uses the same AddedFilesList, separator and transform as the invalid-files dialog, so the
    // limits read the same before and after a rejected pick.
    Box(modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 24.dp)) {
        AddedFilesList(
            messageFormConfig.allowedExtensions.joinToString(separator = ", ", transform = DotPrefixTransform),
            messageFormConfig.maxFiles,
            messageFormConfig.maxFileSize
        )
    }
}

@Composable
private fun PreviousTicket(
    modifier: Modifier = Modifier,
    focusManager: FocusManager,
    hasPreviousTicket: Boolean,
    previousTicketFieldState: FieldState,
    onHasPreviousTicketChange: (value: Boolean) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Text(
            text = stringResource(id = R.string.send_us_a_message_previous_ticket),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontFamily = FontFamily.lato,
            fontWeight = FontWeight.Medium
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons are driven by one boolean, so exactly one of them is selected at any
            // time.
            RadioButton(
                selected = hasPreviousTicket,
                onClick = { onHasPreviousTicketChange(true) },
                title = stringResource(id = R.string.generic_yes)
            )
            RadioButton(
                modifier = Modifier.padding(start = 48.dp),
                selected = !hasPreviousTicket,
                onClick = { onHasPreviousTicketChange(false) },
                title = stringResource(id = R.string.generic_no)
            )
        }
        // Hiding the field leaves previousTicketFieldState untouched; its text is still there if
        // the user switches back to Yes.
        if (hasPreviousTicket) {
            SimpleTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp),
                fieldState = previousTicketFieldState,
                labelResId = R.string.send_us_a_message_previous_ticket_label,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }
                )
            )
        }
    }
}

@Composable
private fun FileItemView(file: FileInfo, onRemoveFileClick: (file: FileInfo) -> Unit) {
    // The remove button comes first, then the name, which takes the rest of the row through
    // weight(1f) and is centred vertically with the button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, top = 6.dp, end = 24.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        IconButton(
            onClick = { onRemoveFileClick(file) },
            modifier = Modifier
                .align(CenterVertically)
        ) {
            SendUsAMessageScreenLambda2()
        }
        Text(
            modifier = Modifier
                .weight(1f)
                .align(CenterVertically),
            text = file.name,
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
    }
}

@Composable
private fun AddFilesView(onClick: () -> Unit) {
    // clickable comes before padding in the chain, so the whole padded row reacts to a tap, not
    // only the icon and text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            modifier = Modifier
                .align(CenterVertically),
            painter = painterResource(id = R.drawable.ic_field_attach),
            contentDescription = null,
        )
        Text(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f)
                .align(CenterVertically),
            text = stringResource(id = R.string.send_us_a_message_select_files),
            color = colorResource(id = R.color.text_tertiary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
    }
}

@Composable
fun PickerView(
    mode: PhotoPickerMode,
    mimeType: String = "*/*",
    onShowPermissionsDenied: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        color = Color.White
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            // A 90 by 4 dp handle; RoundedCornerShape(50) sets the corner radius to 50 percent,
            // which gives fully rounded ends at that height.
            Box(
                modifier = Modifier
                    .width(90.dp)
                    .height(4.dp)
                    .background(
                        color = colorResource(id = R.color.bottom_sheet_handle),
                        shape = RoundedCornerShape(50)
                    )
                    .align(Alignment.CenterHorizontally)
            )
            // The permission-denied callback is passed through unchanged, so the caller decides
            // what to show.
            PhotoPickerView(
                modifier = Modifier.padding(top = 20.dp, bottom = 40.dp),
                mode = mode,
                mimetype = mimeType,
                onShowPermissionsDenied = onShowPermissionsDenied
            )
        }
    }
}

/**
 * True if the combined list breaks any one of three limits: more files than maxFiles, any file
 * larger than maxFileSize, or any type not found in allowedExtensions by exact equality. An empty
 * list returns false unless maxFiles is negative, and an empty allowedExtensions rejects every
 * non-empty list. Example: maxFiles 3, maxFileSize 3, allowed types [A]; two type-A files of size
 * 1 and 2 pass, and adding a third of type B fails on the last check.
 */
fun addedInvalidFiles(files: List<FileInfo>, config: MessageFormConfigViewModel): Boolean {
    return files.size > config.maxFiles ||
        files.any { it.size > config.maxFileSize } ||
        files.any { it.type !in config.allowedExtensions }
}

@Preview
@Composable
fun SendUsAMessagePreview() {
    // Renders the guest case: loggedIn false and no places show the contact and location fields;
    // the lists are empty and the callbacks are no-ops whose underscore counts match each
    // callback's parameter count.
    SendUsAMessageView(
        messageFormConfig = MessageFormConfigViewModel(
            MessageFormConfig(
                counties = emptyList(),
                clientTypes = emptyList(),
                subjects = emptyList(),
                allowedExtensions = emptyList(),
                maxFiles = 3,
                maxFileSize = 3
            )
        ),
        cities = emptyList(),
        places = emptyList(),
        loggedIn = false,
        phone = null,
        files = emptyList(),
        onCountySelected = {},
        onLoggedInSendClick = { _, _, _, _, _, _ -> },
        onLoggedInWithoutPlacesSendClick = { _, _, _, _, _, _, _, _, _ -> },
        onAnonymousSendClick = { _, _, _, _, _, _, _, _, _, _, _ -> },
        onAddFilesClick = {},
        onRemoveFileClick = {}
    )
}
