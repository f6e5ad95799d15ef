/*
 * Puts the alert's title under the "title" key of an analytics event's parameters;
 * LoggedPlaceAlertClick passes it with its event.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.PlaceAlert
import ro.galsato.agentia.services.AnalyticsParams

internal class AlertTitleAnalyticsParams(private val alert: PlaceAlert) : Function1<AnalyticsParams, Unit> {
    override fun invoke(params: AnalyticsParams) {
      params.value("title", this.alert.title)
    }
  }
