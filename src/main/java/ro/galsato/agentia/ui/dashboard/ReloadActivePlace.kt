/*
 * Reloads the dashboard for the active consumption place. It reads that place from the places
 * state and passes the place id, every contract account number, the client id and an account class
 * to the view model's reload.
 */
package ro.galsato.agentia.ui.dashboard

import androidx.compose.runtime.State
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.successOrNull

internal class ReloadActivePlace(private val viewModel: DashboardViewModel, private val consumptionPlacesStateDelegate: State<DataState<ConsumptionPlacesState>>) : Function0<Unit> {
    override fun invoke() {
      val placesState = this.consumptionPlacesStateDelegate.value.successOrNull
      val activePlace = placesState?.activePlace
      // Nothing is reloaded when the state has no success value or no active place.
      if (activePlace == null) return
      val accountNumbers = activePlace.contractAccounts.map { account -> account.accountNumber }
      // Needs at least one contract account, since first() throws on an empty list; the class is
      // taken from the first account only.
      val accountClass = activePlace.contractAccounts.first().accountClass
      this.viewModel.reload(activePlace.id, accountNumbers, activePlace.clientId, accountClass)
    }
  }
