/*
 * Supplies a new Compose mutable state for the data-protection option choice, initially UNKNOWN.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object SelectedPersonalDataOptionState : () -> MutableState<PartnerDataProtectionOption> {

    /**
     * Each call makes a separate state.
     */
    override fun invoke(): MutableState<PartnerDataProtectionOption> = mutableStateOf(PartnerDataProtectionOption.UNKNOWN)
}
