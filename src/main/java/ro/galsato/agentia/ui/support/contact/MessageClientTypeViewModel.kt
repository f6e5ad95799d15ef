/*
 * Adapts a MessageClientType into a dropdown option whose id and title are copied from the client
 * type at construction.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ro.galsato.agentia.models.MessageClientType
import ro.galsato.agentia.ui.views.fields.DropdownOption

data class MessageClientTypeViewModel(private val clientType: MessageClientType) : DropdownOption {
    override val id: Long = clientType.id
    override val title: String = clientType.name
    /**
     * Held in Compose state and declared outside the constructor, so two instances wrapping equal
     * client types compare equal whatever their selection.
     */
    override var selected by mutableStateOf(false)
}
