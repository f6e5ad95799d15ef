/*
 * Key function that ignores its argument and always returns null.
 */
package ro.galsato.agentia.ui.support.contact

internal object ItemsNullKey : (Any?) -> Any? {
    override fun invoke(index: Any?): Nothing? = null
}
