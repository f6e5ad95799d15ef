/*
 * Returns a no-argument lambda whose body is empty, so calling it does nothing.
 */
package ro.galsato.agentia.ui.dashboard

internal fun DashboardIndexPreviewAction(): () -> Unit = { }
