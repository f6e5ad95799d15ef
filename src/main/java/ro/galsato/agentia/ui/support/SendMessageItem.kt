/*
 * Holds the send-message callback and renders SendUsAMessageView with it when invoked from a lazy
 * list item.
 */
package ro.galsato.agentia.ui.support

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class SendMessageItem(
    private val onSendMessageClick: () -> Unit
) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        SendUsAMessageView(onSendMessageClick)
    }
}
