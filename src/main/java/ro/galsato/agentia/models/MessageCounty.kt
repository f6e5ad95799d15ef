/*
 * Id and name pair identifying a county for messages.
 */
package ro.galsato.agentia.models

data class MessageCounty(
    val id: Long,
    val name: String
)
