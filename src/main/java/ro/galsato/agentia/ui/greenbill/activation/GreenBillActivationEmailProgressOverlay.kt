package ro.galsato.agentia.ui.greenbill.activation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ro.galsato.agentia.models.User
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.success

internal class GreenBillActivationEmailProgressOverlay(
    private val consumptionPlaceId: String?,
    private val onUrlClick: (String) -> Unit,
    private val greenBillStatusState: State<DataState<List<GreenBillStatusItemViewModel>>>,
    private val userState: State<DataState<User>>,
    private val viewModel: GreenBillActivationViewModel,
) {

    @Composable
    fun BoxScope.Content() {
        // Renders nothing until both the status list and the user have loaded, so the success
        // reads below never run on unfinished data.
        if (!allSuccess(greenBillStatusState.value, userState.value)) {
            return
        }
        val greenBillStatuses = greenBillStatusState.value.success
        val user = userState.value.success
        GreenBillActivationEmailView(
            greenBillStatusItems = greenBillStatuses,
            user = user,
            isConsumptionPlace = consumptionPlaceId != null,
            onUrlClick = onUrlClick,
            onActivateClick = { email ->
                viewModel.initGreenBill(email)
            },
        )
    }
}
