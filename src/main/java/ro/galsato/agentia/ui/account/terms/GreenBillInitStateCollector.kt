/*
 * Handles init-status results and acts only on successful ones. A PENDING state calls
 * onEmailValidationRequired, and a CONFIRMED state calls viewModel.activateGreenBill. Failed or
 * loading results, and any other state, cause nothing to happen.
 */
package ro.galsato.agentia.ui.account.terms

import kotlinx.coroutines.flow.FlowCollector

import ro.galsato.agentia.models.GreenBillInitState
import ro.galsato.agentia.models.GreenBillInitStatus
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.success

internal class GreenBillInitStateCollector(
  private val onEmailValidationRequired: () -> Unit,
  private val viewModel: MigrationGreenBillActivationViewModel,
) : FlowCollector<DataState<GreenBillInitStatus>> {
  public override suspend fun emit(value: DataState<GreenBillInitStatus>) {
    when {
      value.isSuccess -> {
        // The success payload is read only after the isSuccess check has passed.
        when (value.success.state) {
          GreenBillInitState.PENDING -> {
            onEmailValidationRequired()
          }

          GreenBillInitState.CONFIRMED -> {
            viewModel.activateGreenBill()
          }

          else -> {

          }
        }
      }

      else -> {
      }
    }
  }
}
