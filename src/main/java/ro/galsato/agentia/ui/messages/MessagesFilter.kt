package ro.galsato.agentia.ui.messages

import androidx.annotation.StringRes
import ro.galsato.agentia.R

/**
 * The inbox filters; resId is the label shown in the filter button and its menu.
 */
enum class MessagesFilter(@StringRes val resId: Int) {
    /**
     * Reordering these changes each filter's ordinal and the order that values() returns.
     */
    ALL(R.string.messages_filter_show_all),
    UNREAD(R.string.messages_filter_unread)
}
