/*
 * Creates a new Compose mutable Boolean state each time it is invoked, always starting as false.
 */
package ro.galsato.agentia.ui.auth.register

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TermsAgreementStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
