package ro.galsato.agentia.ui.views.fields

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class DropdownState(
    var items: List<DropdownOption>,
    initialItem: DropdownOption?,
    private val onItemChange: ((DropdownOption) -> Unit)?,
    private var errorMessage: String
) : FieldState {
    var selectedDropdownOption by mutableStateOf<DropdownOption?>(initialItem)

    override var value by mutableStateOf(initialItem?.title.orEmpty())

    override fun onValueChange(value: String) {
        // The value only changes through onItemSelect and reset.
    }

    override var status by mutableStateOf<ValidationResult?>(null)
        internal set

    /**
     * Null means untouched, false means validated without a choice, true means chosen.
     */
    var hasSelection by mutableStateOf<Boolean?>(null)
        internal set

    fun onItemSelect(dropdownOption: DropdownOption) {
        hasSelection = true
        selectedDropdownOption = dropdownOption
        value = dropdownOption.title
        // Matches by id, not identity, so equal ids in other instances get selected too.
        items.forEach { it.selected = it.id == dropdownOption.id }
        onItemChange?.invoke(dropdownOption)
    }

    /**
     * The first read with nothing selected turns hasSelection false and sets the error. Later
     * reads report success status only when an item has been chosen.
     */
    override val valid: Boolean
        get() = if (hasSelection == null) {
            hasSelection = false
            status = ValidationError(errorMessage)
            false
        } else {
            status = if (hasSelection == true) ValidationSuccess else ValidationError(errorMessage)
            hasSelection == true
        }

    /**
     * Clears the selection back to the untouched state but leaves the options' selected flags as
     * they are.
     */
    fun reset() {
        selectedDropdownOption = null
        value = ""
        status = null
        hasSelection = null
    }
}
