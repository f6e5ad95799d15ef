/*
 * Key function that returns null for every item it receives.
 */
package ro.galsato.agentia.ui.payments.history

private object ItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
