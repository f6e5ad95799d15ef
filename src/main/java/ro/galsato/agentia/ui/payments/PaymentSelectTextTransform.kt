/*
 * Keeps payment selection text as it is, returning the input string as a CharSequence.
 */
package ro.galsato.agentia.ui.payments

internal val paymentSelectTextTransform: (String) -> CharSequence = { it }
