/*
 * Wraps a proposed time interval as a dropdown option whose id and title are the same interval
 * string, so two options with an equal interval share an id.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import ro.galsato.agentia.models.TechnicalServiceProposalInterval
import ro.galsato.agentia.ui.views.fields.DropdownOption

data class TechnicalServiceProposalIntervalViewModel(
  val interval: TechnicalServiceProposalInterval
) : DropdownOption {

  override val id: String = interval.interval

  override val title: String = interval.interval

  /**
   * Compose-backed selection flag that starts false and is excluded from equals.
   */
  override var selected: Boolean by mutableStateOf(false)
}
