/*
 * Adapts an (index, item) key function to an index-only lazy-list key by looking up items[index].
 */
package ro.galsato.agentia.ui.messages

class MessagesViewItemKey(
  private val key: (Int, MessageItemViewModel) -> Any,
  private val items: List<MessageItemViewModel>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(index, items[index])
}
