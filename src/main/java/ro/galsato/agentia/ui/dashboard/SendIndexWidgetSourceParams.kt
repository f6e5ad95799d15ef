/*
 * Sets the analytics source parameter to widget_dashboard; LoggedSendIndexClick sends it with
 * click_index.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.services.AnalyticsParams

internal object SendIndexWidgetSourceParams : Function1<AnalyticsParams, Unit> {
    override fun invoke(params: AnalyticsParams) {
      params.value("source", "widget_dashboard")
    }
  }
