/*
 * Wraps a cause with account numbers, client id and account class, copying the cause's message.
 */
package ro.galsato.agentia.ui.dashboard

class DashboardBalanceException(
    val contractAccountNumbers: List<String>,
    val clientId: String,
    val accountClass: String,
    cause: Throwable
) : Exception(cause.message, cause)
