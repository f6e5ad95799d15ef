/*
 * Singleton callback with no arguments and an empty body.
 */
package ro.galsato.agentia.ui.account.changeemail

internal object ValidateEmailCodePreviewNoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
