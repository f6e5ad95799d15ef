/*
 * Returns a handler that asks the home view model to reload app status.
 */
package ro.galsato.agentia.ui.home

internal fun ReloadAppStatusAgain(viewModel: HomeViewModel) = {
    viewModel.reloadAppStatus()
}
