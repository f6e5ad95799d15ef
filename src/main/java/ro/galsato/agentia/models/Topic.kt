/*
 * Immutable topic record holding an id, a display name and an icon URL.
 */
package ro.galsato.agentia.models

data class Topic(
    val id: String,
    val name: String,
    val iconUrl: String,
)
