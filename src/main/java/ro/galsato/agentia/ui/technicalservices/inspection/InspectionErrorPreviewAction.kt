/*
 * Declares a no-op lambda, private to this file.
 */
package ro.galsato.agentia.ui.technicalservices.inspection

/**
 * Takes no arguments and does nothing when invoked.
 */
private val InspectionErrorPreviewAction = {}
