package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.services.AnalyticsService

/**
 * Logs the payment click first, then forwards the same invoice ids unchanged.
 */
internal class DashboardScreenLambda1_2(private val analyticsService: AnalyticsService, private val onPayAllClick: Function1<List<String>, Unit>) : Function1<List<String>, Unit> {
    override fun invoke(invoiceIds: List<String>) {
      this.analyticsService.logEvent("click_online_payment_source", DashboardScreenLambda1_2_1)
      this.onPayAllClick.invoke(invoiceIds)
    }
  }
