/*
 * Action label paired with a deep link string.
 */
package ro.galsato.agentia.models

data class MessageAction(
    val title: String,
    val deepLink: String
)
