/*
 * Rate-app dialog state in which the rating choices are shown.
 */
package ro.galsato.agentia.ui.support.feedback

object RatingShowing : RateAppDialogState
