/*
 * Wraps alias saving as a no-argument callback; the field's value is read when the callback runs,
 * not when it is built.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import ro.galsato.agentia.ui.views.fields.FieldStateImpl

internal class ChangeAliasCallback(
    private val viewModel: ConsumptionPlaceDetailsViewModel,
    private val aliasFieldState: FieldStateImpl
) : Function0<Unit> {
    override fun invoke() {
        this@ChangeAliasCallback.viewModel.changeAlias(this@ChangeAliasCallback.aliasFieldState.value)
    }
}
