/*
 * Turns a per-item key function into a key lookup by index.
 */
package ro.galsato.agentia.ui.support.questions

class QuestionsViewItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
