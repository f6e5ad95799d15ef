/*
 * Returns a handler that selects a tab by storing the given screen's route.
 */
package ro.galsato.agentia.ui.home

import androidx.compose.runtime.MutableState

internal fun SelectScreenTab(selectedTab: MutableState<String>) = { screen: Screen ->
    selectedTab.value = screen.route
}
