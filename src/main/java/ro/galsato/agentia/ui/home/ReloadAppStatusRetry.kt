/*
 * Returns a retry handler that makes the view model reload app status.
 */
package ro.galsato.agentia.ui.home

internal fun ReloadAppStatusRetry(viewModel: HomeViewModel) = {
    viewModel.reloadAppStatus()
}
