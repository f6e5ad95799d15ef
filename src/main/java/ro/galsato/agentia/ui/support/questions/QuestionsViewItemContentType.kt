/*
 * Adapts a per-item contentType function into a lookup by index over items.
 */
package ro.galsato.agentia.ui.support.questions

class QuestionsViewItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
