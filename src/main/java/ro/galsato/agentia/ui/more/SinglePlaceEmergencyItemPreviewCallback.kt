/*
 * Singleton callback that takes a contract division and ignores it entirely.
 */
package ro.galsato.agentia.ui.more

import ro.galsato.agentia.models.ContractDivision

internal object SinglePlaceEmergencyItemPreviewCallback : (ContractDivision) -> Unit {
  override operator fun invoke(division: ContractDivision) {
    // no-op
  }
}
