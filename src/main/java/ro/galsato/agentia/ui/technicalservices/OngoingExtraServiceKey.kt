/*
 * Uses an ongoing extra service's own key as its lazy-list key.
 */
package ro.galsato.agentia.ui.technicalservices

import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemViewModel

internal object OngoingExtraServiceKey : Function1<OngoingExtraServiceItemViewModel, Any?> {
    override operator fun invoke(it: OngoingExtraServiceItemViewModel): Any? = it.key
}
