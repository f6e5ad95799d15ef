/*
 * Invoice divisions, each carrying a short lowercase string value.
 */
package ro.galsato.agentia.models

enum class InvoiceDivision(val value: String) {
    GAS("gaz"),
    ELECTRICITY("elec"),
    GAS_AND_ELECTRICITY("all-in-one"),
    OTHER("fara divizie")
}
