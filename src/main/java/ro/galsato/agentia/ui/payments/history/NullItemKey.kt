/*
 * Key selector that returns null for every item it receives.
 */
package ro.galsato.agentia.ui.payments.history

internal object NullItemKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
