/*
 * Loads one partner's details by client id, lets the user edit and resubmit them, and reports the
 * outcome in dialogs. EditPartnerScreen starts the load through the view model and observes two
 * state flows, partnerFlow for loading and partnerEditFlow for saving. The form in EditPartnerView
 * is built only once partnerFlow holds a success value. On save, the form sends validated values
 * back up through onEditPartner to viewModel.editPartner, and the result comes back through
 * partnerEditFlow. A modal bottom sheet holds EditPartnerNameInfoView; the owner field's trailing
 * icon opens it, and it links out to a contact URL read from the remote config.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import ro.galsato.agentia.models.PartnerDetails
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.theme.Lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.RadioButton
import ro.galsato.agentia.ui.views.UnderlinedText
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.emailValidator
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.isFormValid
import ro.galsato.agentia.ui.views.fields.phoneKeyboardOptions
import ro.galsato.agentia.ui.views.fields.phoneValidator
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.anyLoadingOrUninitialized
import ro.galsato.agentia.ui.views.ProgressOverlay

/**
 * Screen-level state holder: it owns the bottom sheet state and the coroutine scope that drives
 * it, and it decides which of the load-failure, save-success and save-failure dialogs is shown.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun EditPartnerScreen(
    clientId: String,
    onBackClick: () -> Unit,
    viewModel: EditPartnerViewModel = hiltViewModel()
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on the view model, so loadPartner runs once per view model instance and not on every
    // recomposition; a new clientId alone does not restart it.
    LaunchedEffect(viewModel) { viewModel.loadPartner(clientId) }
    // partnerEditFlow tracks the save request and partnerFlow tracks the initial load; each is
    // read through the isLoading/isSuccess/isFailed helpers below.
    val partnerEditState by viewModel.partnerEditFlow.collectAsState()
    val partnerState by viewModel.partnerFlow.collectAsState()
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Starts hidden, and skipHalfExpanded makes show() go straight to fully expanded.
    val bottomSheetState: ModalBottomSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // The sheet itself has a transparent background, zero elevation and a rectangular shape, so
    // only the rounded white Surface inside EditPartnerNameInfoView is visible; the status-bar
    // spacer keeps that content below the status bar.
    ModalBottomSheetLayout(
        sheetContent = {
            Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
            EditPartnerNameInfoView {
                // hide() and show() are suspend functions, so they run in the remembered
                // composition scope instead of directly in the click callback.
                coroutineScope.launch { bottomSheetState.hide() }
            }
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = bottomSheetState,
        sheetShape = RectangleShape,
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent
    ) {
        // The progress overlay covers the body while the load is loading or not yet started, which
        // includes the first frame before the LaunchedEffect has run, and also while a save is in
        // progress.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                IconButton(onClick = onBackClick) {
                    Icon(painter = painterResource(id = R.drawable.ic_back), contentDescription = null)
                }
            },
            backgroundColor = colorResource(id = R.color.white),
        ) { paddingValues ->
            ProgressOverlay(
                loading = anyLoadingOrUninitialized(partnerState) || partnerEditState.isLoading,
                modifier = Modifier.padding(paddingValues).fillMaxSize(),
            ) {
                // The form is built only after a successful load. While loading or after a failure
                // the body stays empty and only the dialog below is shown.
                if (partnerState.isSuccess) {
                    // The scroll state is remembered at screen level, so the column keeps its
                    // scroll position across recompositions of the form.
                    Column(modifier = Modifier.fillMaxWidth().verticalScroll(scrollState)) {
                        Text(
                            text = stringResource(id = R.string.edit_partner_title),
                            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 24.dp, end = 24.dp),
                            color = colorResource(id = R.color.text_primary),
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily.lato,
                        )
                        // The keyboard is hidden before the save is forwarded, and clientId is
                        // added in front of the five form values in the order the view emits them.
                        EditPartnerView(
                            partner = partnerState.success,
                            onEditPartner = { owner, email, mobile, phone, dataProtection ->
                                keyboardController?.hide()
                                viewModel.editPartner(clientId, owner, email, mobile, phone, dataProtection)
                            },
                            onShowEditNameInfo = {
                                // Hide the keyboard before opening the info sheet
                                keyboardController?.hide()
                                coroutineScope.launch { bottomSheetState.show() }
                            }
                        )
                    }
                }
            }
        }
    }
    // The dialog stays on screen as long as partnerFlow is failed. Retry calls loadPartner again,
    // while both dismiss and close reset the flow instead.
    if (partnerState.isFailed) {
        GenericDialog(
            onDismissRequest = { viewModel.partnerFlow.reset() },
            throwable = partnerState.failed,
            positiveButton = DialogButton(text = stringResource(R.string.generic_retry), action = { viewModel.loadPartner(clientId) }),
            negativeButton = DialogButton(text = stringResource(R.string.generic_close), action = { viewModel.partnerFlow.reset() })
        )
    }
    // Success is checked first, so the two save dialogs never show together. OK resets
    // partnerEditFlow before navigating back, so a stale success does not reopen the dialog. The
    // title string is formatted with the success value.
    if (partnerEditState.isSuccess) {
        GenericDialog(
            title = stringResource(R.string.edit_partner_success_info, partnerEditState.success),
            image = painterResource(id = R.drawable.illustration_success),
            positiveButton = DialogButton(text = stringResource(R.string.generic_ok), action = {
                viewModel.partnerEditFlow.reset()
                onBackClick()
            })
        )
    } else if (partnerEditState.isFailed) {
        GenericDialog(
            onDismissRequest = { viewModel.partnerEditFlow.reset() },
            throwable = partnerEditState.failed,
            positiveButton = DialogButton(text = stringResource(R.string.generic_close), action = { viewModel.partnerEditFlow.reset() }),
        )
    }
}

/**
 * Form for the partner: four text fields seeded from the partner, plus a required three-way
 * data-protection choice. Only owner, email and mobile are validated; the choice is checked
 * separately when Save is pressed.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun EditPartnerView(partner: PartnerDetails, onEditPartner: (String, String, String, String, String) -> Unit, onShowEditNameInfo: () -> Unit) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Owner may not be empty; there is no input transform, so the text is stored as typed.
    val ownerFieldState = rememberFieldState(partner.owner, validator = emptyValidator(stringResource(R.string.edit_partner_owner_error)))
    val emailFieldState = rememberFieldState(
        partner.email ?: "", { _, newValue -> newValue.trim() },
        emptyValidator(stringResource(R.string.edit_partner_email_error)) +
            emailValidator(R.string.green_bill_email_invalid_error)
    )
    // Only digits are kept, so typing "07 12-34" stores "071234". The field must be non-empty and
    // must pass the phone validator.
    val mobileFieldState = rememberFieldState(
        partner.mobile ?: "", { _, newValue -> newValue.filter { it.isDigit() } },
        emptyValidator(stringResource(R.string.edit_partner_mobile_error)) +
            phoneValidator(R.string.edit_partner_mobile_invalid_error)
    )
    // The fixed phone gets the same digits-only filter but has no validator and is not passed to
    // isFormValid, so it may be left empty.
    val fixPhoneFieldState = rememberFieldState(partner.phone ?: "", { _, newValue -> newValue.filter { it.isDigit() } })
    // UNKNOWN means no radio button is selected yet. rememberSaveable keeps the choice across
    // configuration changes.
    var dataProtectionOption by rememberSaveable { mutableStateOf(PartnerDataProtectionOption.UNKNOWN) }
    // Set when Save is pressed with no data-protection choice; it drives the error dialog at the
    // end of this function.
    val formInvalid = rememberSaveable { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxSize().padding(top = 28.dp)) {
        // The trailing icon hides the keyboard before asking the screen to open the name info
        // sheet.
        SimpleTextField(
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp),
            fieldState = ownerFieldState,
            focusable = true,
            labelResId = R.string.edit_partner_full_name,
            trailingIcon = {
                IconButton(onClick = {
                    keyboardController?.hide()
                    onShowEditNameInfo()
                }, content = ComposableSingletonsEditPartnerScreen.lambda1)
            },
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
        )
        SimpleTextField(
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp),
            fieldState = emailFieldState,
            labelResId = R.string.edit_partner_email,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onDone = { focusManager.moveFocus(FocusDirection.Down) }),
        )
        // Bottom alignment lines up the divider under the flag and prefix with the underline of
        // the mobile field next to it.
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            // Country flag and dialing prefix shown in front of the mobile number
            Box(modifier = Modifier.height(48.dp).width(72.dp)) {
                // The 14.dp bottom padding lifts the flag and prefix above the divider drawn along
                // the bottom of the 48.dp box.
                Row(
                    modifier = Modifier.padding(start = 4.dp, end = 8.dp, bottom = 14.dp).align(Alignment.BottomCenter),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(id = R.drawable.flag_ro), contentDescription = null)
                    Text(
                        text = stringResource(R.string.setup_phone_field_prefix),
                        modifier = Modifier.padding(start = 10.dp),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 14.sp,
                        maxLines = 1
                    )
                }
                // The divider uses the same colour as the text field indicator, so the prefix
                // looks like part of the field.
                Divider(
                    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                    color = colorResource(id = R.color.text_field_indicator)
                )
            }
            // weight(1f) gives the mobile field all the row width left after the fixed 72.dp
            // prefix box.
            SimpleTextField(
                modifier = Modifier.weight(1f).padding(start = 8.dp),
                fieldState = mobileFieldState,
                labelResId = R.string.edit_partner_phone,
                keyboardOptions = phoneKeyboardOptions.copy(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onDone = { focusManager.moveFocus(FocusDirection.Down) })
            )
        }
        // This is the last text field, so Done only hides the keyboard instead of moving focus.
        SimpleTextField(
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp),
            fieldState = fixPhoneFieldState,
            labelResId = R.string.edit_partner_fix_phone,
            keyboardOptions = phoneKeyboardOptions.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() })
        )
        Text(
            text = stringResource(R.string.edit_partner_description),
            modifier = Modifier.padding(start = 24.dp, top = 36.dp, end = 24.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
        // The three options share one state value, and each button compares against it, so at most
        // one is selected at a time.
        RadioButton(
            modifier = Modifier.fillMaxWidth().padding(start = 28.dp, top = 24.dp, end = 24.dp),
            selected = dataProtectionOption == PartnerDataProtectionOption.YES,
            onClick = { dataProtectionOption = PartnerDataProtectionOption.YES },
            title = stringResource(R.string.generic_yes)
        )
        RadioButton(
            modifier = Modifier.fillMaxWidth().padding(start = 28.dp, top = 12.dp, end = 24.dp),
            selected = dataProtectionOption == PartnerDataProtectionOption.NO,
            onClick = { dataProtectionOption = PartnerDataProtectionOption.NO },
            title = stringResource(R.string.generic_no)
        )
        RadioButton(
            modifier = Modifier.fillMaxWidth().padding(start = 28.dp, top = 12.dp, end = 24.dp),
            selected = dataProtectionOption == PartnerDataProtectionOption.KEEP_CURRENT,
            onClick = { dataProtectionOption = PartnerDataProtectionOption.KEEP_CURRENT },
            title = stringResource(R.string.edit_partner_keep_current_option)
        )
        // Saving needs two gates. First, isFormValid must pass for owner, email and mobile.
        // Second, a data-protection option must be chosen, otherwise only the error dialog is
        // raised and nothing is sent.
        PrimaryButton(
            onClick = {
                if (isFormValid(ownerFieldState, emailFieldState, mobileFieldState)) {
                    if (dataProtectionOption == PartnerDataProtectionOption.UNKNOWN) {
                        formInvalid.value = true
                    } else {
                        // Mobile numbers entered without the leading zero get it prepended
                        val readyMobileNumber = if (mobileFieldState.value.startsWith("7")) {
                            "0${mobileFieldState.value}"
                        } else {
                            mobileFieldState.value
                        }
                        // For example, a stored mobile of "712345678" is sent as "0712345678",
                        // while "0712345678" is sent unchanged. The data-protection choice is sent
                        // as the option's value string.
                        onEditPartner(
                            ownerFieldState.value,
                            emailFieldState.value,
                            readyMobileNumber,
                            fixPhoneFieldState.value,
                            dataProtectionOption.value
                        )
                        // The keyboard is hidden again after submitting, in case focus is still in
                        // a field.
                        keyboardController?.hide()
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp, top = 42.dp, bottom = 16.dp),
            stringId = R.string.generic_save
        )
    }
    // Both dismissing the dialog and pressing OK clear the flag. The entered values are kept, so
    // the user can choose an option and press Save again.
    if (formInvalid.value) {
        GenericDialog(
            onDismissRequest = { formInvalid.value = false },
            title = stringResource(R.string.edit_partner_error_title),
            message = stringResource(R.string.edit_partner_error_description),
            positiveButton = DialogButton(text = stringResource(R.string.generic_ok), action = { formInvalid.value = false })
        )
    }
}

/**
 * Body of the bottom sheet: a drag handle and an underlined notice. Tapping the notice opens the
 * remote-config contact URL through the platform URI handler, then asks the caller to hide the
 * sheet.
 */
@Composable
private fun EditPartnerNameInfoView(onDismiss: () -> Unit) {
    val remoteConfigService = LocalRemoteConfigService.current
    val uriHandler = LocalUriHandler.current
    Surface(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        color = Color.White
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(12.dp))
            // A 90 by 4 dp bar; RoundedCornerShape(50) rounds by 50 percent, which gives it
            // pill-shaped ends.
            Box(
                Modifier.width(90.dp).height(4.dp).background(colorResource(id = R.color.bottom_sheet_handle), RoundedCornerShape(50))
                    .align(Alignment.CenterHorizontally)
            )
            UnderlinedText(
                text = stringResource(R.string.edit_partner_owner_alert),
                modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 42.dp)
                    .clickable {
                        // The link is opened first, and only then is onDismiss called to hide the
                        // sheet.
                        uriHandler.openUri(remoteConfigService.contactUrl)
                        onDismiss()
                    },
                color = colorResource(id = R.color.text_primary),
                highlightColor = colorResource(id = R.color.text_inspection_schedule),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Lato
            )
        }
    }
}

/**
 * Renders the full screen with client id "1" and a no-op back action; the view model comes from
 * the default hiltViewModel() argument.
 */
@Composable
@Preview
private fun EditPartnerPreview() {
    EditPartnerScreen("1", {})
}
