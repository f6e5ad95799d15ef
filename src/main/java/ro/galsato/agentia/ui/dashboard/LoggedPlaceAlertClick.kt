/*
 * Logs click_dashboard_alert with the alert's title, then hands the alert's button deep link to
 * the deep-link callback.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.PlaceAlert
import ro.galsato.agentia.services.AnalyticsService

internal class LoggedPlaceAlertClick(private val analyticsService: AnalyticsService, private val onAlertDeepLinkClick: Function1<String, Unit>) : Function1<PlaceAlert, Unit> {
    override fun invoke(alert: PlaceAlert) {
      this.analyticsService.logEvent("click_dashboard_alert", AlertTitleAnalyticsParams(alert))
      val buttonDeeplink = alert.buttonDeeplink
      // An alert with no deep link is still logged, but the callback is not called.
      if (buttonDeeplink == null) return
      this.onAlertDeepLinkClick.invoke(buttonDeeplink)
    }
  }
