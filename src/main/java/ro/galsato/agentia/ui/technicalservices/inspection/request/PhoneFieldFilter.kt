package ro.galsato.agentia.ui.technicalservices.inspection.request

// Keeps only digits; an input longer than 10 digits leaves the old value in place.
internal object PhoneFieldFilter : (String, String) -> String {
    override fun invoke(oldValue: String, newValue: String): String {
        val filteredValue = newValue.filter { !it.isWhitespace() && it.isDigit() }
        // Example: pasting "0712 345 6789" filters to 11 digits, so the previous value is kept.
        return if (filteredValue.length <= 10) filteredValue else oldValue
    }
}
