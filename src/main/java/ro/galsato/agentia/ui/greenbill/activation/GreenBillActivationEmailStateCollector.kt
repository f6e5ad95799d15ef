package ro.galsato.agentia.ui.greenbill.activation

import kotlinx.coroutines.flow.FlowCollector
import ro.galsato.agentia.models.GreenBillInitState
import ro.galsato.agentia.models.GreenBillInitStatus
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.success

/**
 * Reacts to the green bill init status: pending requests email validation,
 * confirmed activates the green bill; other states are ignored.
 */
internal class GreenBillActivationEmailStateCollector(
    private val onEmailValidationRequired: () -> Unit,
    private val viewModel: GreenBillActivationViewModel,
) : FlowCollector<DataState<out GreenBillInitStatus>> {

    /**
     * Only successful states are acted on, so loading or error emissions never trigger validation
     * or activation.
     */
    override suspend fun emit(state: DataState<out GreenBillInitStatus>) {
        if (state.isSuccess) {
            when (state.success.state) {
                // Pending means the email still needs confirming, so the caller is asked to start
                // validation instead of activating.
                GreenBillInitState.PENDING -> onEmailValidationRequired()
                // Re-emitting CONFIRMED calls activateGreenBill again each time.
                GreenBillInitState.CONFIRMED -> viewModel.activateGreenBill()
                else -> Unit
            }
        }
    }
}
