/*
 * Returns a lambda that takes no arguments and does nothing when invoked.
 */
package ro.galsato.agentia.ui.dashboard

internal fun DashboardBalancePreviewAction2(): () -> Unit = { }
