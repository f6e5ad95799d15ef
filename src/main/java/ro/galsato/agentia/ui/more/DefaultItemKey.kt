/*
 * A key function that returns null for every item.
 */
package ro.galsato.agentia.ui.more

private object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
