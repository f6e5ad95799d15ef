package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.GreenBillInitState
import ro.galsato.agentia.models.GreenBillInitStatus
import ro.galsato.agentia.models.User
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.getSuccess
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

/**
 * Chooses which green bill step to overlay, driven by the current init, place and user states.
 */
private class AddPlacesGreenBillActivationOverlay(
    private val viewModel: AddPlacesGreenBillActivationViewModel,
    private val email: String?,
    private val onUrlClick: (String) -> Unit,
    private val showPlaceAdded: MutableState<Boolean>,
    private val initState: State<DataState<GreenBillInitStatus>>,
    private val activationTokenState: State<DataState<String>>,
    private val placeState: State<DataState<AccountConsumptionPlace>>,
    private val userState: State<DataState<User>>,
) {

    @Composable
    operator fun BoxScope.invoke() {

        // A successful init in PENDING state wins over the activation request, so the code entry
        // view shows even once place and user are loaded.
        if (
            initState.value.isSuccess &&
            initState.value.getSuccess().state == GreenBillInitState.PENDING
        ) {
            // Validation needed
            GreenBillActivationEmailValidationView(
                email = viewModel.email.orEmpty(),
                activationTokenState = activationTokenState.value,
                onEmailValidationRequested = viewModel::activateGreenBill,
                onResendEmailValidationCodeRequested = { viewModel.resendEmailValidationCode() },
                onDismissRequest = {
                    if (activationTokenState.value.isFailed()) {
                        // Only a failed token state is cleared on dismiss, so a later attempt
                        // starts clean while a success or in-flight request stays intact.
                        viewModel.activationTokenFlow.reset()
                    }
                },
                viewModel.resendCodeStateManager,
            )
        } else if (
            arrayOf(placeState.value, userState.value).allSuccess()
        ) {
            // Activation request
            GreenBillActivationEmailView(
                email = email?.takeIf { it.isNotEmpty() } ?: userState.value.getSuccess().email,
                onUrlClick = onUrlClick,
                onAgreeRequested = viewModel::initGreenBill,
                onPlaceAdded = remember(showPlaceAdded) { { showPlaceAdded.value = true } },
            )
        }
    }
}
