package ro.galsato.agentia.ui.contracts.contractholder.editholder

/**
 * Strips every non-digit character. If more than 10 digits remain, the previous value is kept. For
 * example, "0722 123 456" becomes "0722123456".
 */
private object MobileFieldValueFilter : (String, String) -> String {

    // Keeps only digits; input longer than 10 digits is rejected
    override fun invoke(
        oldValue: String,
        newValue: String,
    ): String = newValue
        .filter { !it.isWhitespace() && it.isDigit() }
        .let { if (it.length <= 10) it else oldValue }
}
