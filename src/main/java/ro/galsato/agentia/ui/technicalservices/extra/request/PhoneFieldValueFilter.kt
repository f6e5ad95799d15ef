/*
 * Keeps only the digits of phone input and rejects any edit giving more than ten digits by
 * returning the previous value.
 */
package ro.galsato.agentia.ui.technicalservices.extra.request

private object PhoneFieldValueFilter : (String, String) -> String {
    override fun invoke(oldValue: String, newValue: String): String {
        val newValueWithoutSpaces = newValue.filter { !it.isWhitespace() && it.isDigit() }
        return if (newValueWithoutSpaces.length <= 10) {
            newValueWithoutSpaces
        } else {
            oldValue
        }
    }
}
