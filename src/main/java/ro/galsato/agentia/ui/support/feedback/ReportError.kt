package ro.galsato.agentia.ui.support.feedback

/**
 * Emitted when supportService.sendReport throws; cause is what it threw.
 */
class ReportError(override val cause: Throwable) : Exception(cause), RateAppEvent
