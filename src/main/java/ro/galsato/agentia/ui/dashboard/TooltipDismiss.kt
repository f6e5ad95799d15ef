/*
 * Hands the tooltip's shown flag straight to the view model's setTooltipShown.
 */
package ro.galsato.agentia.ui.dashboard

internal class TooltipDismiss(private val viewModel: DashboardViewModel) : Function1<Boolean, Unit> {
    override fun invoke(shown: Boolean) {
      this.viewModel.setTooltipShown(shown)
    }
  }
