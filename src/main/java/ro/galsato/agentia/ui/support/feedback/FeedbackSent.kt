/*
 * A single stateless instance that implements RateAppDialogState and has no members of its own.
 */
package ro.galsato.agentia.ui.support.feedback

object FeedbackSent : RateAppDialogState
