/*
 * Renders one lazy-list row: it looks up the message by index in items and passes it, with both
 * click callbacks, to MessageItemView.
 */
package ro.galsato.agentia.ui.messages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class MessagesViewItemBody(
  private val items: List<MessageItemViewModel>,
  private val runList: List<MessageItemViewModel>,
  private val onMessageClick: (MessageItemViewModel) -> Unit,
  private val onMarkAsReadClick: (MessageItemViewModel) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    val message = items[index]
    // A divider is drawn unless index equals runList.lastIndex, so with five runList entries index
    // 4 gets none.
    MessageItemView(
      model = message,
      divider = index != runList.lastIndex,
      onClick = onMessageClick,
      onMarkAsReadClick = onMarkAsReadClick,
    )
  }
}
