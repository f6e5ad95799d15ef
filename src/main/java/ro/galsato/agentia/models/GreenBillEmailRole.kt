/*
 * Three roles for a green bill email: partner, contract and explicit contract.
 */
package ro.galsato.agentia.models

enum class GreenBillEmailRole {
    PARTNER,
    CONTRACT,
    EXPLICIT_CONTRACT
}
