/*
 * Pairs a TechnicalServiceAction with its label text and an outlined style flag.
 */
package ro.galsato.agentia.ui.technicalservices.inspection

import ro.galsato.agentia.models.TechnicalServiceAction

data class TechnicalServiceActionState(
    val text  : String,
    val outlined: Boolean,
    val action : TechnicalServiceAction
)
