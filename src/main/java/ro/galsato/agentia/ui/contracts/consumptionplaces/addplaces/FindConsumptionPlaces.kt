/*
 * Shows a form where the user enters a personal number and a client ID to look up consumption
 * places. An info bottom sheet explains the client ID. FindConsumptionPlacesView puts a Scaffold
 * inside a ModalBottomSheetLayout whose sheet is ConsumptionPlacesAddInfoView, and the info icon
 * on the client ID field opens it. The caller owns both FieldStates and the callbacks. Continue
 * validates both fields, dismisses focus and keyboard, then hands the trimmed values to
 * onFindPlaces. The sheet reads a contact number from the remote config service and dials it when
 * its text is tapped.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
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

import kotlinx.coroutines.launch

import ro.galsato.agentia.R
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton
import ro.galsato.agentia.ui.views.UnderlinedText
import ro.galsato.agentia.ui.views.fields.FieldState
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.isFormValid
import ro.galsato.agentia.ui.views.fields.numericKeyboardOptions
import ro.galsato.agentia.ui.views.fields.rememberFieldState

/**
 * The newClient flag picks the title and decides whether the guest button is shown. onFindPlaces
 * receives the client ID first and the personal number second, which is the reverse of the order
 * the fields appear on screen, so callers must match that order.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun FindConsumptionPlacesView(
    newClient: Boolean,
    clientIdFieldState: FieldState,
    personalNumberFieldState: FieldState,
    onCloseClick: () -> Unit,
    onFindPlaces: (String, String) -> Unit
) {
    // Analytics is used only to log the tap on the client ID info icon.
    val analyticsService = LocalAnalyticsService.current
    val focusManager = LocalFocusManager.current
    // This can be null when no software keyboard controller is available, which is why every use
    // goes through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The sheet starts hidden, so it only appears after the info icon is tapped. With
    // skipHalfExpanded set, show() goes straight to fully expanded instead of stopping halfway.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val scrollState = rememberScrollState()
    // sheetState.show() is a suspend function and click handlers are not coroutines, so the tap
    // launches it in this composition-bound scope.
    val scope = rememberCoroutineScope()

    // The sheet itself is transparent, rectangular and flat. The visible white surface with
    // rounded top corners comes entirely from ConsumptionPlacesAddInfoView.
    ModalBottomSheetLayout(
        sheetContent = {
            ConsumptionPlacesAddInfoView()
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetShape = RectangleShape,
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent
    ) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                EmptyAppBar(Modifier.statusBarsPadding(), null, {}, bgColor = Color.White) {
                    // The close icon calls the same onCloseClick as the guest button below, so
                    // both leave the screen the same way.
                    IconButton(onClick = onCloseClick) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null
                        )
                    }
                }
            }
        ) {
            // padding(it) applies the Scaffold's inner padding so content does not slide under the
            // top bar. Scrolling keeps the button reachable when the keyboard or a small screen
            // cuts the height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(it)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title depends on newClient. For example, true shows the new-client title and
                // false shows the generic find-places title.
                Text(
                    text = stringResource(
                        id = if (newClient) {
                            R.string.find_consumption_places_new_client_title
                        } else {
                            R.string.find_consumption_places_title
                        }
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, top = 24.dp),
                    color = colorResource(R.color.text_primary),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )
                Text(
                    text = stringResource(R.string.find_consumption_places_new_client_description),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, top = 8.dp),
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
                // Capitalization is set to Characters, so letters in the personal number are typed
                // uppercase. The Next action moves focus down to the client ID field.
                SimpleTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, top = 36.dp),
                    fieldState = personalNumberFieldState,
                    labelResId = R.string.find_consumption_places_personal_id_label,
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
                // This field gets a numeric keyboard whose IME action is Done, since it is the
                // last input before the button.
                SimpleTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, top = 8.dp),
                    fieldState = clientIdFieldState,
                    labelResId = R.string.find_consumption_places_client_id_label,
                    trailingIcon = {
                        IconButton(
                            onClick = {
                                keyboardController?.hide()
                                scope.launch { sheetState.show() }
                                analyticsService.logEvent("click_info_client_code")
                            }
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.Info,
                                contentDescription = null
                            )
                        }
                    },
                    keyboardOptions = numericKeyboardOptions.copy(
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = remember<KeyboardActionScope.() -> Unit>(keyboardController) {
                            {
                                keyboardController?.hide()
                            }
                        }
                    )
                )
                // Nothing happens on tap unless isFormValid accepts both field states. Callers
                // relying on this callback only ever see input that passed that check.
                PrimaryButton(
                    onClick = {
                        if (isFormValid(personalNumberFieldState, clientIdFieldState)) {
                            // Clearing focus first means neither field stays focused after the
                            // screen hands off its values. Hiding the keyboard then keeps it from
                            // lingering over whatever comes next.
                            focusManager.clearFocus()
                            keyboardController?.hide()
                            // Both values are trimmed before being passed on. For example, a
                            // client ID typed as " 12345 " arrives as "12345". The client ID is
                            // the first argument.
                            onFindPlaces(
                                clientIdFieldState.value.trim().toString(),
                                personalNumberFieldState.value.trim().toString()
                            )
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, top = 32.dp),
                    stringId = R.string.generic_continue
                )
                // The guest button only appears for new clients and simply closes the screen. The
                // weighted spacer takes up the leftover vertical space above it.
                if (newClient) {
                    Spacer(modifier = Modifier.weight(1f))
                    PrimaryOutlinedButton(
                        onClick = onCloseClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, end = 24.dp, top = 16.dp, bottom = 16.dp),
                        stringId = R.string.find_consumption_places_guest_button
                    )
                }
            }
        }
    }
}

/**
 * Content of the bottom sheet: a drag handle, an illustration, a title and a tappable explanation
 * containing the support contact number.
 */
@Composable
private fun ConsumptionPlacesAddInfoView() {
    // The remote config contactNumber feeds both the displayed text and the dial URI, so the
    // number shown and the number dialled are always the same value.
    val remoteConfigService = LocalRemoteConfigService.current
    val uriHandler = LocalUriHandler.current

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        color = Color.White
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            // RoundedCornerShape(50) uses a percentage, so the 90 by 4 dp bar gets fully rounded
            // ends as a drag handle.
            Box(
                modifier = Modifier
                    .width(90.dp)
                    .height(4.dp)
                    .background(
                        color = colorResource(R.color.bottom_sheet_handle),
                        shape = RoundedCornerShape(50)
                    )
                    .align(Alignment.CenterHorizontally)
            )
            // The illustration is decorative, so it has no content description for accessibility
            // services.
            Image(
                painter = painterResource(R.drawable.illustration_info_addlc),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 36.dp, bottom = 24.dp),
                contentDescription = null
            )
            Text(
                text = stringResource(R.string.find_consumption_places_id_info_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato
            )
            // The contact number is passed as a format argument into the info string resource, so
            // the resource must contain a matching placeholder.
            UnderlinedText(
                stringResource(R.string.find_consumption_places_id_info, remoteConfigService.contactNumber),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 42.dp)
                    .clickable {
                        // The whole text block is the tap target, not only the highlighted part.
                        // The number is appended after the tel: scheme so the URI handler opens a
                        // dialer with it filled in.
                        uriHandler.openUri("tel:${remoteConfigService.contactNumber}")
                    },
                color = colorResource(R.color.text_primary),
                highlightColor = colorResource(id = R.color.text_inspection_schedule),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato
            )
        }
    }
}

/**
 * Preview of the sheet content on its own, outside the bottom sheet layout.
 */
@Composable
@Preview
private fun ConsumptionPlacesAddInfoViewPreview() {
    ConsumptionPlacesAddInfoView()
}

/**
 * Previews the form with newClient set to true so the guest button is visible. It uses fresh field
 * states and no-op callbacks.
 */
@Composable
@Preview
private fun FindConsumptionPlacesPreview() {
    FindConsumptionPlacesView(
        newClient = true,
        clientIdFieldState = rememberFieldState(),
        personalNumberFieldState = rememberFieldState(),
        onCloseClick = {},
        onFindPlaces = { _, _ -> }
    )
}
