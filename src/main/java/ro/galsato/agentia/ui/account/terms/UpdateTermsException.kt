/*
 * Wraps a cause together with an email and a Boolean flag, and reuses the cause's message.
 */
package ro.galsato.agentia.ui.account.terms

public class UpdateTermsException(
  public val email: String,
  public val greenBillAgreed: Boolean,
  cause: Throwable,
) : Exception(cause.message, cause)
