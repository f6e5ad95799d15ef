/*
 * Binds one ongoing extra service to the shared action callback, so the item's widget only has to
 * pass the chosen action.
 */
package ro.galsato.agentia.ui.technicalservices

import ro.galsato.agentia.models.TechnicalServiceAction
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemViewModel

internal class OngoingExtraServiceActionHandler(
    private val onExtraServiceActionClick: (OngoingExtraServiceItemViewModel, TechnicalServiceAction) -> Unit,
    private val extraService: OngoingExtraServiceItemViewModel,
) : Function1<TechnicalServiceAction, Unit> {
    /**
     * The service is fixed when the handler is built, and each action is forwarded together with
     * it.
     */
    override operator fun invoke(action: TechnicalServiceAction) = onExtraServiceActionClick(extraService, action)
}
