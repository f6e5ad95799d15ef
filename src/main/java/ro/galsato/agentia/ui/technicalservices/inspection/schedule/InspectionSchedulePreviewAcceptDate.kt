/*
 * Holds a lambda that accepts a schedule date, an optional package and a flag, ignores all three
 * and does nothing.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.schedule

import ro.galsato.agentia.models.TechnicalServicePackage

internal val InspectionSchedulePreviewAcceptDate =
    { _: TechnicalServiceScheduleDateViewModel, _: TechnicalServicePackage?, _: Boolean ->
    }
