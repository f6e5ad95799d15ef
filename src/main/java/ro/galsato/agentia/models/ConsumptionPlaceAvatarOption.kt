/*
 * Describes a selectable avatar option with an id, a name and an optional icon URL.
 */
package ro.galsato.agentia.models

data class ConsumptionPlaceAvatarOption(
    val id: String,
    val name: String,
    val iconUrl: String?
)
