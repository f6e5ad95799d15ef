/*
 * Adapts a MessageSubject to a DropdownOption by exposing its id and name. The selected flag is
 * Compose state that starts false, so toggling it recomposes readers.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import ro.galsato.agentia.models.MessageSubject
import ro.galsato.agentia.ui.views.fields.DropdownOption

data class MessageSubjectViewModel(private val subject: MessageSubject) : DropdownOption {
    override val id = subject.id

    override val title = subject.name

    override var selected: Boolean by mutableStateOf(false)
}
