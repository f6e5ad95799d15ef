/*
 * Wraps the send-index callback: it logs click_index with source set to widget_dashboard, then
 * passes the chosen contract division to the wrapped handler.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.services.AnalyticsService

internal class LoggedSendIndexClick(private val analyticsService: AnalyticsService, private val onSendIndex: Function1<ContractDivision, Unit>) : Function1<ContractDivision, Unit> {
    override fun invoke(division: ContractDivision) {
      this.analyticsService.logEvent("click_index", SendIndexWidgetSourceParams)
      this.onSendIndex.invoke(division)
    }
  }
