/*
 * Identifies a selected consumption place by id, with its alias.
 */
package ro.galsato.agentia.models

data class SelectedConsumptionPlace(
    val id: String,
    val alias: String,
)
