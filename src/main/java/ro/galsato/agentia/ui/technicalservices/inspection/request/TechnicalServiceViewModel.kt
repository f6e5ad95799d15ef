/*
 * Wraps a technical service as a dropdown option with Compose-backed selection, and turns the
 * service's raw type code into a TechnicalServiceServiceType when the wrapper is built.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import ro.galsato.agentia.models.TechnicalService
import ro.galsato.agentia.models.TechnicalServiceServiceType
import ro.galsato.agentia.ui.views.fields.DropdownOption

data class TechnicalServiceViewModel(
  val technicalService: TechnicalService
) : DropdownOption {

  override val id: String = technicalService.id

  override val title: String = technicalService.name

  override var selected: Boolean by mutableStateOf(false)

  /**
   * "R" gives REVISION and "V" gives VERIFICATION; any other value, including a lowercase "r",
   * falls to OTHER.
   */
  val type: TechnicalServiceServiceType =
    when (technicalService.type) {
      "R" -> TechnicalServiceServiceType.REVISION
      "V" -> TechnicalServiceServiceType.VERIFICATION
      else -> TechnicalServiceServiceType.OTHER
    }
}
