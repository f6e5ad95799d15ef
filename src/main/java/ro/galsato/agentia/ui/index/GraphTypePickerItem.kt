/*
 * Click handler that reports its fixed graph view type first, then closes the dropdown by setting
 * the shared flag to false.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.runtime.MutableState

internal class GraphTypePickerItem(
    private val onTypeSelect: (GraphViewType) -> Unit,
    private val type: GraphViewType,
    private val showDropdown: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onTypeSelect(type)
        showDropdown.value = false
    }
}
