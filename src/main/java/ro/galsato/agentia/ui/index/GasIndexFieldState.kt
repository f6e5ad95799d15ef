/*
 * Returns the new text with every non-digit removed, ignoring the previous text.
 */
package ro.galsato.agentia.ui.index

internal object GasIndexFieldState : (String, String) -> String {
    override fun invoke(text: String, newText: String): String {
        return newText.filter { it.isDigit() }
    }
}
