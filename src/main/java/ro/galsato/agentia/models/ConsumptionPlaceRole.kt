/*
 * A named role whose permission list can be empty or repeat entries.
 */
package ro.galsato.agentia.models

data class ConsumptionPlaceRole(
    val id: String,
    val name: String,
    val permissions: List<ConsumptionPlacePermissionType>
)
