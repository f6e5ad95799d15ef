/*
 * Field transformer that ignores the old value and strips surrounding whitespace from the new one.
 */
package ro.galsato.agentia.ui.account.changeemail

internal object EmailConfirmationTrimmer : (String, String) -> String {
    override fun invoke(oldValue: String, newValue: String): String {
        return newValue.trim()
    }
}
