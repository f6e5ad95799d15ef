/*
 * Wraps a failure cause together with an optional activation code.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

class GreenBillActivationException(val activationCode: String?, cause: Throwable) : RuntimeException(cause)
