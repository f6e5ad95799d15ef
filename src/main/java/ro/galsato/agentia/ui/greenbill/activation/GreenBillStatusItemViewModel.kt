/*
 * Holds one status entry, whether it may be selected, and an observable selected flag.
 */
package ro.galsato.agentia.ui.greenbill.activation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ro.galsato.agentia.models.GreenBillStatus

class GreenBillStatusItemViewModel(
    val greenBillStatus: GreenBillStatus,
    val selectionEnabled: Boolean,
) {

    /**
     * Starts false, and any write recomposes the composables that read it.
     */
    var selected by mutableStateOf(false)
}
