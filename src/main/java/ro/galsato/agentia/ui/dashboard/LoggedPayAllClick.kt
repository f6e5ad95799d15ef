/*
 * Wraps the pay-all callback: it first logs click_online_payment_source with the widget source,
 * then passes the invoice ids on unchanged.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.services.AnalyticsService

internal class LoggedPayAllClick(private val analyticsService: AnalyticsService, private val onPayAllClick: Function1<List<String>, Unit>) : Function1<List<String>, Unit> {
    override fun invoke(invoiceIds: List<String>) {
      this.analyticsService.logEvent("click_online_payment_source", PayAllWidgetSourceParams)
      this.onPayAllClick.invoke(invoiceIds)
    }
  }
