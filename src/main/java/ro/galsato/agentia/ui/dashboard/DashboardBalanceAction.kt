/*
 * Returns a lambda that takes no arguments and does nothing when called.
 */
package ro.galsato.agentia.ui.dashboard

internal fun DashboardBalanceAction(): () -> Unit = { }
