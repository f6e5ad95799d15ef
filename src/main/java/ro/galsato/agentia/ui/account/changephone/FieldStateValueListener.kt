/*
 * Passes each new text value straight to the wrapped field state's onValueChange.
 */
package ro.galsato.agentia.ui.account.changephone

import ro.galsato.agentia.ui.views.fields.FieldStateImpl

internal class FieldStateValueListener(private val fieldState: FieldStateImpl) : (String) -> Unit {
    override fun invoke(value: String) {
        fieldState.onValueChange(value)
    }
}
