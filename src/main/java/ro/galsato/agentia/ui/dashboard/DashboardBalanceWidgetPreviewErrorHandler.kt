/*
 * Returns a lambda that accepts a Throwable and ignores it, doing nothing.
 */
package ro.galsato.agentia.ui.dashboard

internal fun DashboardBalanceWidgetPreviewErrorHandler(): (Throwable) -> Unit = { }
