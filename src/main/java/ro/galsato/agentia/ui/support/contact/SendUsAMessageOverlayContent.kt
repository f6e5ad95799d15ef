package ro.galsato.agentia.ui.support.contact

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.SoftwareKeyboardController

import kotlin.jvm.functions.Function3

import kotlinx.coroutines.CoroutineScope

import ro.galsato.agentia.models.User
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.FileInfo
import ro.galsato.agentia.utils.getSuccess
import ro.galsato.agentia.utils.getSuccessOrNull
import ro.galsato.agentia.utils.isSuccess

/**
 * Content shown inside the progress overlay. It draws the message form only once the form config
 * has loaded successfully, and falls back to empty lists for places and cities.
 */
internal class SendUsAMessageOverlayContent(
    private val viewModel: SendUsAMessageViewModel,
    private val files: MutableState<List<FileInfo>>,
    private val messageFormConfigState: State<DataState<MessageFormConfigViewModel>>,
    private val placesState: State<DataState<List<MessageConsumptionPlaceViewModel>>>,
    private val citiesState: State<DataState<List<MessageCityViewModel>>>,
    private val userState: State<DataState<User>>,
    private val keyboardController: SoftwareKeyboardController,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : Function3<BoxScope, Composer, Int, Unit> {
    override operator fun invoke(p1: BoxScope, composer: Composer, p2: Int) {
        // Composition is skipped only when the masked changed bits show nothing changed and the
        // composer allows skipping. Otherwise the body runs again.
        if (p2 and 0x51 xor 0x10 != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1529978947, p2, -1, "ro.galsato.agentia.ui.support.contact.SendUsAMessageScreen.<anonymous>.<anonymous>.<anonymous> (SendUsAMessageScreen.kt:139)")
            }
            // While the config is loading or has failed, nothing is drawn here, so the overlay
            // shows only its own loading state.
            if (messageFormConfigState.value.isSuccess) {
                val messageFormConfigViewModel = messageFormConfigState.value.getSuccess()
                // A places or cities load that has failed or is still pending gives an empty list,
                // so the form still renders.
                val placesViewModel = placesState.value.getSuccessOrNull() ?: emptyList<MessageConsumptionPlaceViewModel>()
                val citiesViewModel = citiesState.value.getSuccessOrNull() ?: emptyList<MessageCityViewModel>()

                val loggedIn = viewModel.loggedIn
                // The phone is null when the user state is not a success.
                val phone = userState.value.getSuccessOrNull()?.phone
                val fileList = files.value
                val countySelectedAction = CountySelectedAction(viewModel)
                val sendMessageAction = SendMessageAction(viewModel, files)
                val sendMessageWithPlaceAction = SendMessageWithPlaceAction(viewModel, files)
                val sendMessageWithCityAction = SendMessageWithCityAction(viewModel, files)
                val dismissSheetAction = DismissSheetAction(keyboardController, coroutineScope, sheetState)
                // Remembered per files state, so the remove callback is only recreated when that state changes
                composer.startReplaceableGroup(1157296644)
                sourceInformation(composer, "C(remember)P(1):Composables.kt#9igjgp")
                val changed = composer.changed(files)
                var removeFileAction = composer.rememberedValue()
                // On first composition the slot holds Composer.Empty, so the action has to be
                // created and stored then too.
                if (changed || removeFileAction === Composer.Empty) {
                    removeFileAction = RemoveFileAction(files)
                    composer.updateRememberedValue(removeFileAction)
                }
                composer.endReplaceableGroup()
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
                    removeFileAction as RemoveFileAction,
                    composer,
                    262728,
                    0
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
