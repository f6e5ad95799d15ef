/*
 * Adapts a MessageFormConfig for the contact form by wrapping each county, client type and subject
 * in its own view model and passing the file limits through unchanged.
 */
package ro.galsato.agentia.ui.support.contact

import ro.galsato.agentia.models.MessageFormConfig

data class MessageFormConfigViewModel(
    private val config: MessageFormConfig
) {
    /**
     * These lists are mapped once, when the object is built; equality compares only the wrapped
     * config.
     */
    val counties = config.counties.map { MessageCountyViewModel(it) }
    val clientTypes = config.clientTypes.map { MessageClientTypeViewModel(it) }
    val subjects = config.subjects.map { MessageSubjectViewModel(it) }
    val allowedExtensions = config.allowedExtensions
    val maxFiles = config.maxFiles
    val maxFileSize = config.maxFileSize
}
