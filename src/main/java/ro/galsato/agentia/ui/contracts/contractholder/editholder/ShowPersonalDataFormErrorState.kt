/*
 * Supplies a new Compose mutable boolean for the personal-data form error flag, starting false.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ShowPersonalDataFormErrorState : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
