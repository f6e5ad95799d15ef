package ro.galsato.agentia.ui.support.feedback

/**
 * Dialog state after a failed send; cause is shown by FeedbackErrorView.
 */
class FeedbackError(val cause: Throwable) : RateAppDialogState
