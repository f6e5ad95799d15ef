/*
 * Adapts a MessageCity into a dropdown option, copying its id and name once when the object is
 * built.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ro.galsato.agentia.models.MessageCity
import ro.galsato.agentia.ui.views.fields.DropdownOption

data class MessageCityViewModel(private val city: MessageCity) : DropdownOption {
    override val id: Long = city.id
    override val title: String = city.name
    /**
     * Compose state, so any UI reading it recomposes when it changes; it starts unselected and
     * stays out of equals.
     */
    override var selected by mutableStateOf(false)
}
