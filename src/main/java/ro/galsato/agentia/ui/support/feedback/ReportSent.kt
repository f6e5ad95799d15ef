/*
 * Event emitted once a suggestion report has been sent and logged.
 */
package ro.galsato.agentia.ui.support.feedback

object ReportSent : RateAppEvent
