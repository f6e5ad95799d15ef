package ro.galsato.agentia.ui.messages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * items is indexed by the list position while runList decides the divider; the two lists are
 * expected to line up.
 */
class MessagesViewItemBody(
  private val items: List<MessageItemViewModel>,
  private val runList: List<MessageItemViewModel>,
  private val onMessageClick: (MessageItemViewModel) -> Unit,
  private val onMarkAsReadClick: (MessageItemViewModel) -> Unit,
) : Function4<LazyItemScope, Int, Composer?, Int, Unit> {
  @Composable
  override fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer?,
    changed: Int,
  ) {
    val message = items[index]
    // The divider is hidden only on the last entry of runList; if runList is empty its lastIndex
    // is -1, so every row shows one.
    MessageItemView(
      message = message,
      showDivider = index != runList.lastIndex,
      onMessageClick = onMessageClick,
      onMarkAsReadClick = onMarkAsReadClick,
    )
  }
}
