/*
 * Ignores the old value and returns the new value with surrounding whitespace trimmed.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

private object EmailFieldValueTrimmer : (String, String) -> String {
    override fun invoke(oldValue: String, newValue: String): String = newValue.trim()
}
