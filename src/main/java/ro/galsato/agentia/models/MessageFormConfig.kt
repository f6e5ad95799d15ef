/*
 * Groups the option lists and the file-attachment limits that configure a message form.
 */
package ro.galsato.agentia.models

data class MessageFormConfig(
    val counties: List<MessageCounty>,
    val clientTypes: List<MessageClientType>,
    val subjects: List<MessageSubject>,
    val allowedExtensions: List<String>,
    val maxFiles: Int,
    val maxFileSize: Int
)
