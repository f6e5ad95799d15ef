/*
 * Holds an alert for a place; icon and button fields may be null.
 */
package ro.galsato.agentia.models

data class PlaceAlert(
    val title: String,
    val description: String,
    val icon: String?,
    val buttonText: String?,
    val buttonDeeplink: String?,
)
