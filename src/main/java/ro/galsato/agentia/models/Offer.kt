/*
 * Holds an offer's label and color, text, button caption and URL; the image URL may be null.
 */
package ro.galsato.agentia.models

data class Offer(
    val label: String,
    val labelColor: String,
    val title: String,
    val description: String,
    val button: String,
    val buttonUrl: String,
    val imageUrl: String?
)
