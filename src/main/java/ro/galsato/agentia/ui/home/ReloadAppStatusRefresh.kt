/*
 * Returns a refresh handler that makes the view model reload app status.
 */
package ro.galsato.agentia.ui.home

internal fun ReloadAppStatusRefresh(viewModel: HomeViewModel) = {
    viewModel.reloadAppStatus()
}
