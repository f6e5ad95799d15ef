/*
 * Value-change callback that hands each typed string to the wrapped field state's onValueChange
 * handler.
 */
package ro.galsato.agentia.ui.account.changeemail

import ro.galsato.agentia.ui.views.fields.FieldStateImpl

internal class ForwardValueChange(
    private val fieldState: FieldStateImpl,
) : (String) -> Unit {
    override fun invoke(value: String) {
        fieldState.onValueChange(value)
    }
}
