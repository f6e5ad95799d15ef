package ro.galsato.agentia.ui.account.changephone

// Keeps only digits and rejects the edit once the number would exceed 10 digits
internal object PhoneNumberFilter : (String, String) -> String {
    override fun invoke(oldValue: String, newValue: String): String {
        // Pasted text such as "07 12-34" is reduced to its digits, "071234".
        val filtered = newValue.filter { !it.isWhitespace() && it.isDigit() }
        // An edit yielding 11 or more digits keeps the previous value rather than truncating.
        return if (filtered.length <= 10) filtered else oldValue
    }
}
