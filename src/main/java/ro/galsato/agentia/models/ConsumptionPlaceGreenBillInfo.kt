/*
 * Pairs the green-bill flag with an optional email, which may be null.
 */
package ro.galsato.agentia.models

data class ConsumptionPlaceGreenBillInfo(val hasGreenBill: Boolean, val email: String?)
