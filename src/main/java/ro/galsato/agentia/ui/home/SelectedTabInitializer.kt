/*
 * Creates the selected tab state, starting on the Dashboard route that the overlay matches.
 */
package ro.galsato.agentia.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object SelectedTabInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf(Screen.Dashboard.route)
}
