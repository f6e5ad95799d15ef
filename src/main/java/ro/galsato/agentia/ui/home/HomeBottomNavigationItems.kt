/*
 * Renders one bottom navigation item per home entry. The entry whose route equals the selected
 * tab's value is shown as selected, and clicking an entry switches the shared tab state.
 */
package ro.galsato.agentia.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun RowScope.HomeBottomNavigationItems(
    selectedTab: MutableState<String>,
) {
    homeItems.forEach { item ->
        val selected = selectedTab.value == item.route
        // The click handler is remembered per item and state object, so recompositions reuse the
        // same lambda instead of creating a new one.
        AppBottomNavigationItem(
            item,
            selected,
            remember(item, selectedTab) {
                {
                    // Clicking the tab that is already selected leaves the state untouched.
                    if (selectedTab.value != item.route) {
                        selectedTab.value = item.route
                    }
                }
            },
        )
    }
}
