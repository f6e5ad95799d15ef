/*
 * A shared zero-argument callback that does nothing, for slots that need one.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // Intentionally empty
    }
}
