/*
 * Id and name pair identifying a client type for messages.
 */
package ro.galsato.agentia.models

data class MessageClientType(
    val id: Long,
    val name: String
)
