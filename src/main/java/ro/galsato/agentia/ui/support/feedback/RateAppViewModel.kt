/*
 * Sends a user suggestion to support, logs it to analytics and reports success or failure to the
 * UI as one-shot events. The work runs in coroutines on the injected context, and observers
 * collect the shared event flow.
 */
package ro.galsato.agentia.ui.support.feedback

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ro.galsato.agentia.api.endpoints.ReportType
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.FeedbackService
import ro.galsato.agentia.services.SupportService
import ro.galsato.agentia.ui.base.BaseViewModelEvents
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.reset

class RateAppViewModel(
    override val coroutineContext: CoroutineContext,
    private val supportService: SupportService,
    private val feedbackService: FeedbackService,
    private val analyticsService: AnalyticsService
) : CoroutineScope,
    BaseViewModelEvents<RateAppEvent> {

    /**
     * With no replay or buffer by default, events emitted while nothing collects are lost.
     */
    override val events = MutableSharedFlow<RateAppEvent>()

    val sendReportFlow = DataFlow.uninitialized<Unit>()

    /**
     * The steps run in order: send, log, then emit ReportSent; a failure in any step emits
     * ReportError instead.
     */
    fun sendReport(message: String) {
        launch {
            try {
                sendReportFlow.loading()
                supportService.sendReport(
                    type = ReportType.SUGGESTION,
                    message = message
                )
                analyticsService.logEvent("feedback_send_message") {
                    value("type", "suggestion")
                }
                emitEvent(ReportSent)
            } catch (e: Exception) {
                // Rethrown so that cancelling the scope stops the work instead of showing up as a
                // report error.
                if (e is CancellationException) throw e
                emitEvent(ReportError(e))
            }
        }
    }

    fun resetSendReportFlow() {
        sendReportFlow.reset()
    }

    fun updateFeedbackDialogRequirements(snoozed: Boolean) {
        feedbackService.updateRateAppRequirements(snoozed = snoozed)
    }

    /**
     * Launched in a new coroutine because emit suspends, so callers that cannot suspend can still
     * emit.
     */
    override fun emitEvent(event: RateAppEvent) {
        launch {
            events.emit(event)
        }
    }
}
