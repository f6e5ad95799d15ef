/*
 * Keeps only the digits of the new inductive input, ignoring the old value: "4.5x" becomes "45".
 */
package ro.galsato.agentia.ui.index

internal object SendMultipleIndexesReactiveInductiveFieldState : (String, String) -> String {
    override fun invoke(old: String, new: String): String = new.filter(Char::isDigit)
}
