/*
 * Discards the old value and returns the new text trimmed of surrounding whitespace.
 */
package ro.galsato.agentia.ui.auth.register

internal object EmailFieldStateTrim : (String, String) -> String {
    override fun invoke(oldValue: String, newValue: String):  String =
         newValue.trim()
}
