/*
 * Adapts a MessageCounty into a dropdown option, exposing the county itself alongside the id and
 * name copied from it.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ro.galsato.agentia.models.MessageCounty
import ro.galsato.agentia.ui.views.fields.DropdownOption

data class MessageCountyViewModel(val county: MessageCounty) : DropdownOption {
    override val id: Long = county.id
    override val title: String = county.name
    /**
     * Compose state declared outside the constructor, so selection does not affect equality.
     */
    override var selected by mutableStateOf(false)
}
