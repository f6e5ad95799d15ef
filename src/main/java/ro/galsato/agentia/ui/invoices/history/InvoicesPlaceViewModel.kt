/*
 * Exposes a place's display fields and adds Compose-observed expanded, loading and error state.
 */
package ro.galsato.agentia.ui.invoices.history

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ro.galsato.agentia.models.AccountConsumptionPlace

data class InvoicesPlaceViewModel(
  val place: AccountConsumptionPlace,
  val expandedInitialState: Boolean,
) : InvoicesCategory() {
  val id = place.id
  val clientId = place.clientId
  val alias = place.alias
  val address = place.address
  val color = place.color
  val avatar = place.avatar

  /**
   * This is a plain property, so assigning it does not by itself trigger recomposition.
   */
  var invoices: List<InvoiceViewModel>? = null
  var expanded by mutableStateOf(expandedInitialState)
  var loading by mutableStateOf(false)
  var error by mutableStateOf<Throwable?>(null)
}
