/*
 * Wraps the message screen body in ProgressOverlay, which fills the space inside the scaffold
 * padding. The overlay's loading flag comes from anyLoading over the form config, cities, send,
 * places and user states. Its content is SendUsAMessageOverlayContent, which receives the view
 * model, the files state, the keyboard controller, the coroutine scope and the sheet state
 * unchanged.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController


import kotlinx.coroutines.CoroutineScope

import ro.galsato.agentia.models.User
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.FileInfo
import ro.galsato.agentia.utils.anyLoading

@Composable
internal fun SendUsAMessageBody(
    paddingValues: PaddingValues,
    messageFormConfigState: DataState<MessageFormConfigViewModel>,
    citiesState: DataState<List<MessageCityViewModel>>,
    sendMessageState: DataState<Unit>,
    placesState: DataState<List<MessageConsumptionPlaceViewModel>>,
    userState: DataState<User>,
    viewModel: SendUsAMessageViewModel,
    files: MutableState<List<FileInfo>>,
    keyboardController: SoftwareKeyboardController?,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
) {
            // sendMessageState only feeds the loading flag and is not passed on to the overlay
            // content.
            ProgressOverlay(anyLoading(messageFormConfigState, citiesState, sendMessageState, placesState, userState),
                Modifier.padding(paddingValues).fillMaxSize()) {
                // Arguments are positional, so their order must match the parameter list of
                // SendUsAMessageOverlayContent.
                SendUsAMessageOverlayContent(viewModel, files, messageFormConfigState, placesState, citiesState, userState, keyboardController, coroutineScope, sheetState)
            }
}
