/*
 * Sends the entered index readings through the view model when clicked, but only if the active
 * field state reports itself valid.
 */
package ro.galsato.agentia.ui.index

import ro.galsato.agentia.ui.views.fields.FieldStateImpl

internal class SendIndexClickAction(
    private val activeFieldState: FieldStateImpl,
    private val viewModel: SendMultipleIndexesViewModel,
    private val placeId: String,
    private val clientId: String,
    private val installationId: String,
    private val reactiveInductiveFieldState: FieldStateImpl,
    private val reactiveCapacitiveFieldState: FieldStateImpl,
    private val meterId: String?
) : () -> Unit {
    override fun invoke() {
        // toLong throws on text that is not a whole number, while toLongOrNull turns blank or
        // non-numeric reactive text into null, so an empty reactive field is sent as null.
        if (activeFieldState.valid) {
            viewModel.sendIndex(
                placeId, clientId, installationId, activeFieldState.value.toLong(),
                reactiveInductiveFieldState.value.toLongOrNull(),
                reactiveCapacitiveFieldState.value.toLongOrNull(),
                meterId
            )
        }
    }
}
