/*
 * Green bill states: ACTIVE, NOT_ACTIVE or PENDING.
 */
package ro.galsato.agentia.models

enum class GreenBillState {
    ACTIVE,
    NOT_ACTIVE,
    PENDING,
}
