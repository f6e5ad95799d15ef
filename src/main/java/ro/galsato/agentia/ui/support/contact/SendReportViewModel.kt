/*
 * Sends a support report through SupportService, then logs a feedback analytics event. The work
 * runs under executeManaged on sendReportFlow, which carries the outcome.
 */
package ro.galsato.agentia.ui.support.contact

import javax.inject.Inject

import ro.galsato.agentia.api.endpoints.ReportType
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.SupportService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow

class SendReportViewModel @Inject constructor(
    private val supportService: SupportService,
    private val analyticsService: AnalyticsService
) : BaseViewModel<Any>() {
    val sendReportFlow: DataFlow<Unit> = DataFlow.uninitialized()

    fun sendReport(type: ReportType, message: String) {
        sendReportFlow.executeManaged { _, _ ->
            supportService.sendReport(type, message)
            // Runs only after sendReport returns normally. Any type other than SUGGESTION is
            // logged as "problem".
            analyticsService.logEvent("feedback_send_message") {
                value(
                    "type",
                    if (type == ReportType.SUGGESTION) "suggestion"
                    else "problem"
                )
            }
        }
    }
}
