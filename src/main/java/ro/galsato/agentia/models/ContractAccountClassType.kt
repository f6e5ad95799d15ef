/*
 * Account class types, each carrying a string code that here equals its constant name.
 */
package ro.galsato.agentia.models

enum class ContractAccountClassType(val type: String) {
    CS("CS"),
    NC("NC"),
    MM("MM"),
    MCNC("MCNC"),
    MCCS("MCCS"),
    AS("AS");
}
