package ro.galsato.agentia.ui.greenbill.activation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.success

class GreenBillStatusOverlay(
    private val onContinueClick: () -> Unit,
    private val greenBillStatusState: State<DataState<out List<GreenBillStatusItemViewModel>>>,
) {

    /**
     * Renders nothing until the status state reports success; loading and error states leave the
     * box empty.
     */
    @Composable
    fun BoxScope.Content() {
        // The list is read only after this check, so success is never read on a non-success
        // state.
        if (allSuccess(greenBillStatusState.value))
            GreenBillActivationSelectionView(
                greenBillStatusState.value.success,
                onContinueClick,
            )
    }
}
