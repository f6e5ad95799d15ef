/*
 * Id and name pair identifying a city for messages.
 */
package ro.galsato.agentia.models

data class MessageCity(
    val id: Long,
    val name: String
)
