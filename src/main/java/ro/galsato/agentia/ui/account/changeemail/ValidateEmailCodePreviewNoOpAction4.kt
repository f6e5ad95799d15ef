/*
 * Does nothing when called; as a singleton object it is not reallocated on each use.
 */
package ro.galsato.agentia.ui.account.changeemail

internal object ValidateEmailCodePreviewNoOpAction4 : () -> Unit {
    override fun invoke() = Unit
}
