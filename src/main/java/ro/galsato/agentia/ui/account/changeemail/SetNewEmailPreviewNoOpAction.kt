/*
 * Stateless no-argument callback whose invocation does nothing and returns Unit.
 */
package ro.galsato.agentia.ui.account.changeemail

internal object SetNewEmailPreviewNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
