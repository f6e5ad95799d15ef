/*
 * Wraps a proposed inspection date as a dropdown option keyed by the LocalDate itself, with a
 * title formatted once, at construction, by simpleDateFormatter.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import java.time.LocalDate

import ro.galsato.agentia.models.TechnicalServiceProposalDate
import ro.galsato.agentia.ui.views.fields.DropdownOption

data class TechnicalServiceProposalDateViewModel(
  val date: TechnicalServiceProposalDate
) : DropdownOption {

  override val id: LocalDate = date.date

  override val title: String = simpleDateFormatter.format(date.date)

  /**
   * Compose state, so toggling selection recomposes readers; it is left out of data class
   * equality.
   */
  override var selected: Boolean by mutableStateOf(false)
}
