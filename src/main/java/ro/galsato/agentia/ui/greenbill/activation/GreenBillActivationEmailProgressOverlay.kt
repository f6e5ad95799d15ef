/*
 * Renders the green bill activation email view inside a Box, but only once both the status list
 * and the user state are successful; until then it draws nothing. Its changeEmail flag is true
 * exactly when a consumption place id was given. The activate action passes the entered email to
 * viewModel.initGreenBill.
 */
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
    private val greenBillStatusState: State<DataState<out List<GreenBillStatusItemViewModel>>>,
    private val userState: State<DataState<out User>>,
    private val viewModel: GreenBillActivationViewModel,
) {

    @Composable
    fun BoxScope.Content() {
        if (!allSuccess(greenBillStatusState.value, userState.value)) {
            return
        }
        // The success accessors are read only after the check above has passed.
        val greenBillStatuses = greenBillStatusState.value.success
        val user = userState.value.success
        GreenBillActivationEmailView(
            greenBillStatuses = greenBillStatuses,
            user = user,
            changeEmail = consumptionPlaceId != null,
            onUrlClick = onUrlClick,
            onActivateGreenBillClick = { email ->
                viewModel.initGreenBill(email)
            },
        )
    }
}
