package ro.galsato.agentia.ui.support.contact

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController

import kotlin.jvm.functions.Function3

import kotlinx.coroutines.CoroutineScope

import ro.galsato.agentia.models.User
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.FileInfo
import ro.galsato.agentia.utils.anyLoading

/**
 * Scaffold body content that pads the screen and wraps the form in a progress overlay.
 */
internal class SendUsAMessageLoaderContent(
    private val messageFormConfigState: State<DataState<MessageFormConfigViewModel>>,
    private val citiesState: State<DataState<List<MessageCityViewModel>>>,
    private val sendMessageState: State<DataState<Unit>>,
    private val placesState: State<DataState<List<MessageConsumptionPlaceViewModel>>>,
    private val userState: State<DataState<User>>,
    private val viewModel: SendUsAMessageViewModel,
    private val files: MutableState<List<FileInfo>>,
    private val keyboardController: SoftwareKeyboardController,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override operator fun invoke(paddingValues: PaddingValues, composer: Composer, p2: Int) {
        var dirty = p2
        // When the caller has not given a change state for the padding, it is compared here,
        // setting 4 if it changed and 2 if it did not.
        if (p2 and 0xe == 0) {
            dirty = dirty or if (composer.changed(paddingValues)) 4 else 2
        }
        if (dirty and 0x5b xor 0x12 != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1626168671, p2, -1, "ro.galsato.agentia.ui.support.contact.SendUsAMessageScreen.<anonymous>.<anonymous> (SendUsAMessageScreen.kt:127)")
            }
            // The overlay shows loading while any of the five states is loading, including a send
            // in progress.
            ProgressOverlay(anyLoading(messageFormConfigState.value, citiesState.value, sendMessageState.value, placesState.value, userState.value),
                Modifier.padding(paddingValues).fillMaxSize(),
                0L,
                composableLambda(composer, 1529978947, true, SendUsAMessageOverlayContent(viewModel, files, messageFormConfigState, placesState, citiesState, userState, keyboardController, coroutineScope, sheetState)),
                composer, 3072, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
