/*
 * Wraps an invoice load failure with the contract account numbers involved.
 */
package ro.galsato.agentia.ui.payments

internal class InvoicesLoadException(
	val contractAccountNumbers: List<String>,
	cause: Throwable,
) : RuntimeException(cause.message, cause)
