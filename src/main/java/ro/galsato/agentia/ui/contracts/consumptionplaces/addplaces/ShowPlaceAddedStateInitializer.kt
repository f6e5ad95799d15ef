/*
 * Builds a new Compose MutableState<Boolean> starting at false on every call, so separate calls
 * never share state.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ShowPlaceAddedStateInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
