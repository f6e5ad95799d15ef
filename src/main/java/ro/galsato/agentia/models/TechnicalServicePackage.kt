/*
 * Describes one technical service package; only its description may be null.
 */
package ro.galsato.agentia.models

data class TechnicalServicePackage(
    val id: String,
    val code: String,
    val name: String,
    val description: String?,
    val type: String,
)
