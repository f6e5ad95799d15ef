/*
 * Green bill setup state, either PENDING or CONFIRMED.
 */
package ro.galsato.agentia.models

enum class GreenBillInitState {
    PENDING,

    CONFIRMED
}
