/*
 * Picks a retry by error type: a DashboardDivisionsException retries the divisions for its own
 * place and client ids, and any other error retries the inspection.
 */
package ro.galsato.agentia.ui.dashboard

internal class InspectionErrorRetry(private val viewModel: DashboardViewModel) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
      val divisionsException = error as? DashboardDivisionsException
      if (divisionsException == null) {
        this.viewModel.retryInspection(error)
        return
      }
      this.viewModel.retryDivisions(divisionsException.placeId, divisionsException.clientId)
    }
  }
