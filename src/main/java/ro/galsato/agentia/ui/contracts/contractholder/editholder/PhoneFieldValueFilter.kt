package ro.galsato.agentia.ui.contracts.contractholder.editholder

/**
 * Same rule as the mobile filter: digits only, capped at 10. A paste that yields 11 digits is
 * refused and the old value is kept.
 */
private object PhoneFieldValueFilter : (String, String) -> String {

    // Keeps only digits; input longer than 10 digits is rejected
    override fun invoke(
        oldValue: String,
        newValue: String,
    ): String = newValue
        .filter { !it.isWhitespace() && it.isDigit() }
        .let { if (it.length <= 10) it else oldValue }
}
