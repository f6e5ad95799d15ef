/*
 * Wraps a technical service package as a dropdown option, using the package's id and name as the
 * option's id and title.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import ro.galsato.agentia.models.TechnicalServicePackage
import ro.galsato.agentia.ui.views.fields.DropdownOption

data class TechnicalServicePackageViewModel(
  val technicalServicePackage: TechnicalServicePackage
) : DropdownOption {

  override val id: String = technicalServicePackage.id

  override val title: String = technicalServicePackage.name

  /**
   * Starts unselected and is backed by Compose state, so a change recomposes readers; being
   * outside the constructor, it plays no part in equals or hashCode.
   */
  override var selected: Boolean by mutableStateOf(false)
}
