/*
 * Shows a modal app-rating dialog that moves through four states: rating, written feedback, sent
 * confirmation and error. The rating chosen decides whether the Play Store opens or the feedback
 * form is shown. View model events about the report decide between the sent and error views. Every
 * exit path calls onDismiss. When shouldUpdateRequirements is set, dismissing without a rating
 * reports snoozed = true, while sending a rating reports snoozed = false.
 */
package ro.galsato.agentia.ui.support.feedback

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.ui.base.collectEvents
import ro.galsato.agentia.utils.openPlayStore

@Composable
internal fun RateAppDialog(
    shouldUpdateRequirements: Boolean,
    onDismiss: () -> Unit,
    viewModel: RateAppViewModel
) {
    val context = LocalContext.current
    val analyticsService = LocalAnalyticsService.current
    val sendReportState = viewModel.sendReportFlow.collectAsState()

    // Starts on the rating view; remember keeps the state across recompositions, but it returns to
    // RatingShowing if the dialog leaves composition.
    var dialogState by remember { mutableStateOf<RateAppDialogState>(RatingShowing) }

    // Only the outcome of sendReport moves the dialog past the feedback form, so the sent and
    // error views appear only after the view model emits an event.
    viewModel.collectEvents { event ->
        when (event) {
            is ReportSent -> dialogState = FeedbackSent

            is ReportError -> dialogState = FeedbackError(event.cause)
        }
    }

    Dialog(
        onDismissRequest = {
            if (shouldUpdateRequirements) {
                // A system dismissal, such as the back button, is treated the same as tapping
                // Later on the rating view.
                viewModel.updateFeedbackDialogRequirements(snoozed = true)
            }
            onDismiss()
        }
    ) {
        // With this remembered source and no indication, taps outside the content dismiss the
        // dialog without showing a ripple.
        val source = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(
                    top = 20.dp,
                    bottom = 20.dp,
                )
                // Tapping the area around the content dismisses the dialog
                .clickable(interactionSource = source, indication = null) {
                    if (shouldUpdateRequirements) {
                        viewModel.updateFeedbackDialogRequirements(snoozed = true)
                    }
                    onDismiss()
                }
                .navigationBarsPadding()
                .imePadding(),
            contentAlignment = Alignment.Center
        ) {
            // Taps on the content itself are taken here so they do not reach the outer box.
            Box(modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}) {
            // Copying into a local val lets the smart cast expose state.cause in the FeedbackError
            // branch.
            when (val state = dialogState) {
                is RatingShowing -> RateAppView(
                    onSendClick = { rating ->
                        analyticsService.logEvent("feedback_app") {
                            value("source", "contact")
                            value("rating", rating)
                        }
                        if (shouldUpdateRequirements) {
                            // This runs before the rating check, so any sent rating, high or low,
                            // is recorded as not snoozed.
                            viewModel.updateFeedbackDialogRequirements(snoozed = false)
                        }
                        if (rating >= 4) {
                            // A rating of 4 or 5 opens the store and closes the dialog; for
                            // example, a rating of 3 switches to the feedback form instead.
                            context.openPlayStore()
                            onDismiss()
                        } else {
                            dialogState = FeedbackShowing
                        }
                    },
                    onLaterClick = {
                        if (shouldUpdateRequirements) {
                            viewModel.updateFeedbackDialogRequirements(snoozed = true)
                        }
                        onDismiss()
                    }
                )

                is FeedbackShowing -> FeedbackView(
                    sendReportState = sendReportState.value,
                    onSendClick = {
                        viewModel.sendReport(message = it)
                    },
                    onLaterClick = {
                        onDismiss()
                    }
                )

                is FeedbackSent -> FeedbackSentView(
                    onAckClick = {
                        viewModel.resetSendReportFlow()
                        onDismiss()
                    }
                )

                is FeedbackError -> FeedbackErrorView(
                    throwable = state.cause,
                    onAckClick = {
                        viewModel.resetSendReportFlow()
                        onDismiss()
                    }
                )
            }
            }
        }
    }
}
