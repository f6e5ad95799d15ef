package ro.galsato.agentia.ui.messages

class MessagesViewContentType(
  private val items: List<MessageItemViewModel>,
) : (Int) -> Any? {
  /**
   * Returns null for every row, so all rows share one content type.
   */
  override fun invoke(index: Int): Any? {
    // The item is read for its index check only; every item has the same content type
    items[index]
    return null
  }
}
