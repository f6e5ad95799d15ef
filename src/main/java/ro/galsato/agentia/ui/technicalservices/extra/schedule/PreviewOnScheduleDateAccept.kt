/*
 * Provides a no-op schedule-date accept callback for previews. The chosen date and the
 * confirmation flag are ignored, so nothing is scheduled.
 */
package ro.galsato.agentia.ui.technicalservices.extra.schedule

import ro.galsato.agentia.ui.technicalservices.inspection.schedule.TechnicalServiceScheduleDateViewModel

internal object PreviewOnScheduleDateAccept :
    (TechnicalServiceScheduleDateViewModel, Boolean) -> Unit {
    override fun invoke(
        item: TechnicalServiceScheduleDateViewModel,
        requestConfirmation: Boolean
    ) {

    }
}
