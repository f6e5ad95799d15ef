/*
 * Suspending action that hides the payment bottom sheet and returns once the hide call completes.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.material.ModalBottomSheetState

internal class HidePaymentSheet(private val paymentFlowSheetState: ModalBottomSheetState) :
    suspend () -> Unit {
    override suspend fun invoke() {
        paymentFlowSheetState.hide()
    }
}
