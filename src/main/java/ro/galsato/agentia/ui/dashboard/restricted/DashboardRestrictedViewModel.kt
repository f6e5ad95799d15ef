/*
 * Exposes offers for the restricted dashboard through offersFlow and starts filling it from
 * widgetsService.getOffers as soon as the view model is constructed.
 */
package ro.galsato.agentia.ui.dashboard.restricted

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ro.galsato.agentia.models.Offer
import ro.galsato.agentia.services.WidgetsService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow

@HiltViewModel
class DashboardRestrictedViewModel @Inject constructor(
    private val widgetsService: WidgetsService,
) : BaseViewModel<Any>() {

    val offersFlow = DataFlow.uninitialized<List<Offer>>()

    init {
        // The request needs no input, so both lambda parameters are ignored.
        offersFlow.executeManaged { _, _ ->
            widgetsService.getOffers()
        }
    }

}
