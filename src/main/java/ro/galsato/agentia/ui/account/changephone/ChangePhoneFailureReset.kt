/*
 * Resets changePhoneFlow only when changePhoneState currently reads as failed. In any other state,
 * a call leaves the flow untouched, because the state is read at call time.
 */
package ro.galsato.agentia.ui.account.changephone

import androidx.compose.runtime.State
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.reset

internal class ChangePhoneFailureReset(
    private val viewModel: AddOrChangePhoneViewModel,
    private val changePhoneState: State<DataState<Unit>>
) : () -> Unit {
    override fun invoke() {
        if (changePhoneState.value.isFailed) {
            viewModel.changePhoneFlow.reset()
        }
    }
}
