/*
 * Emits the option rows of the filter dropdown. Each row first hides the menu through the shared
 * showFilterMenu flag and then reports its MessagesFilter to the caller.
 */
package ro.galsato.agentia.ui.messages

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ro.galsato.agentia.R

@Composable
internal fun FilterMenuContent(
    anyMessagesUnread: Boolean,
    showFilterMenu: MutableState<Boolean>,
    onFilterOptionClick: (MessagesFilter) -> Unit
) {
    FiltersDropdownOption(
        stringId = R.string.messages_filter_show_all,
        onOptionClick = {
            showFilterMenu.value = false
            onFilterOptionClick(MessagesFilter.ALL)
        },
    )
    // The unread option appears only while some message is unread; otherwise the menu shows just
    // the show-all choice.
    if (anyMessagesUnread) {
        FiltersDropdownOption(
            stringId = R.string.messages_filter_unread,
            onOptionClick = {
                showFilterMenu.value = false
                onFilterOptionClick(MessagesFilter.UNREAD)
            },
        )
    }
}
