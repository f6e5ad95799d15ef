/*
 * Two-state contract status, either ACTIVE or INACTIVE.
 */
package ro.galsato.agentia.models

enum class ContractStatus {
    ACTIVE,
    INACTIVE
}
