/*
 * Renders the message form only when the form config state is a success; in any other state it
 * emits nothing. Places and cities fall back to empty lists unless their states are successful.
 * The phone is taken from the user state when that state is a success and is null otherwise. The
 * composable then builds the county, send, sheet and file-removal callbacks from the view model,
 * the files state and the sheet objects. It hands them, together with the data, to
 * SendUsAMessageView in positional order.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController


import kotlinx.coroutines.CoroutineScope

import ro.galsato.agentia.models.User
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.FileInfo
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.isSuccess

@Composable
internal fun SendUsAMessageOverlayContent(
    viewModel: SendUsAMessageViewModel,
    files: MutableState<List<FileInfo>>,
    messageFormConfigState: DataState<MessageFormConfigViewModel>,
    placesState: DataState<List<MessageConsumptionPlaceViewModel>>,
    citiesState: DataState<List<MessageCityViewModel>>,
    userState: DataState<User>,
    keyboardController: SoftwareKeyboardController?,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
) {
            // success is read only after isSuccess has been checked.
            if (messageFormConfigState.isSuccess) {
                val messageFormConfigViewModel = messageFormConfigState.success
                // Any non-success places or cities state becomes an empty list, so the form still
                // renders without them.
                val placesViewModel = placesState.successOrNull ?: emptyList<MessageConsumptionPlaceViewModel>()
                val citiesViewModel = citiesState.successOrNull ?: emptyList<MessageCityViewModel>()

                val loggedIn = viewModel.loggedIn
                // Both a non-success user state and a user without a phone give a null phone.
                val phone = userState.successOrNull?.phone
                // Reading files.value during composition ties this composable to the files state,
                // so changes to the list reach SendUsAMessageView.
                val fileList = files.value
                // These action objects are created again on every recomposition; only the
                // remove-file callback below is remembered.
                val countySelectedAction = CountySelectionHandler(viewModel)
                val sendMessageAction = LoggedInWithPlacesSender(viewModel, files)
                val sendMessageWithPlaceAction = LoggedInWithoutPlacesSender(viewModel, files)
                val sendMessageWithCityAction = AnonymousMessageSender(viewModel, files)
                val dismissSheetAction = SheetOpener(keyboardController, coroutineScope, sheetState)
                // Remembered per files state, so the remove callback is only recreated when that state changes
                val removeFileAction = remember(files) { FileRemover(files) }
                // Arguments are positional, so their order must match the parameter list of
                // SendUsAMessageView.
                SendUsAMessageView(
                    messageFormConfigViewModel,
                    citiesViewModel,
                    placesViewModel,
                    loggedIn,
                    phone,
                    fileList,
                    countySelectedAction,
                    sendMessageAction,
                    sendMessageWithPlaceAction,
                    sendMessageWithCityAction,
                    dismissSheetAction,
                    removeFileAction
                )
            }
}
