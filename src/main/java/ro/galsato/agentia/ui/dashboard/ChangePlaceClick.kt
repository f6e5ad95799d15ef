/*
 * Handles the change-place click: it first records in the view model that the tooltip has been
 * shown, then sets the picker flag to true.
 */
package ro.galsato.agentia.ui.dashboard

import androidx.compose.runtime.MutableState

internal class ChangePlaceClick(private val viewModel: DashboardViewModel, private val showPlacesPickerDelegate: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
      this.viewModel.setTooltipShown(true)
      // Opens the places picker
      this.showPlacesPickerDelegate.value = true
    }
  }
