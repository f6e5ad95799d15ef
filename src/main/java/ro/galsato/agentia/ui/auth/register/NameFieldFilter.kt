/*
 * Returns the new text with every surrogate char removed and ignores the old value.
 */
package ro.galsato.agentia.ui.auth.register

internal object NameFieldFilter : (String, String) -> String {
    override fun invoke(oldValue: String, newValue: String): String = newValue.filterNot { it.isSurrogate() }
}
