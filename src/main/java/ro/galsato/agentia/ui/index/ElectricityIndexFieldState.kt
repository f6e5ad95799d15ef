/*
 * Returns the new text with every non-digit removed; the previous text is unused.
 */
package ro.galsato.agentia.ui.index

internal object ElectricityIndexFieldState : (String, String) -> String {
    override fun invoke(text: String, newText: String): String {
        return newText.filter { it.isDigit() }
    }
}
