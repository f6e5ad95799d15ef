/*
 * Holds address parts plus a formatted text; floor, apartment and building are nullable.
 */
package ro.galsato.agentia.models

data class Address(
    val street: String,
    val streetNo: String,
    val city: String,
    val district: String,
    val floor: String?,
    val apartment: String?,
    val building: String?,
    val formattedAddress: String,
)
