/*
 * Turns a per-item key function into a key lookup by list index.
 */
package ro.galsato.agentia.ui.payments.history

private class ItemKeyAt(
        private val key: (Any?) -> Any,
        private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
