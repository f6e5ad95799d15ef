/*
 * Declares a stateless singleton that serves as one RateAppDialogState value.
 */
package ro.galsato.agentia.ui.support.feedback

object FeedbackShowing : RateAppDialogState
