/*
 * Key function that ignores its item and always returns null.
 */
package ro.galsato.agentia.ui.greenbill.activation

private object NullItemKey : (Any?) -> Any? {

    override fun invoke(item: Any?): Nothing? = null
}
