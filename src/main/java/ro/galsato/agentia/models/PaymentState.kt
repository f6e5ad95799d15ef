/*
 * Sealed root of payment outcomes, so `when` over it can be exhaustive.
 */
package ro.galsato.agentia.models

sealed class PaymentState
