/*
 * Wraps a load failure with the contract account lists that failed, reusing the cause's message.
 */
package ro.galsato.agentia.ui.payments

class PaymentLoadException(
    val failedContractAccounts: List<List<String>>,
    cause: Throwable,
) : RuntimeException(cause.message, cause)
