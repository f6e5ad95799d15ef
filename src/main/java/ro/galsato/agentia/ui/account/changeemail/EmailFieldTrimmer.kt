/*
 * Drops leading and trailing whitespace from each new email value, ignoring the previous one.
 */
package ro.galsato.agentia.ui.account.changeemail

internal object EmailFieldTrimmer : (String, String) -> String {
    override fun invoke(oldValue: String, newValue: String): String {
        return newValue.trim()
    }
}
