/*
 * Lists contract divisions, each carrying its own string code value.
 */
package ro.galsato.agentia.models

enum class ContractDivision(val value: String) {
    GAS("gaz"),

    ELECTRICITY("elec");
}
