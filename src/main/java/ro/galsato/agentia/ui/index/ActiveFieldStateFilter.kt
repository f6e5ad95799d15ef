/*
 * Keeps only the digits of the new value and ignores the previous one.
 */
package ro.galsato.agentia.ui.index

private object ActiveFieldStateFilter : (String, String) -> String {
    override fun invoke(previousValue: String, newValue: String): String = newValue.filter { char -> char.isDigit() }
}
