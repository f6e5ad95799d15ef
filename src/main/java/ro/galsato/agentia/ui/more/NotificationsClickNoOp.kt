/*
 * Click-style () -> Unit handler whose invoke does nothing, shared as a single object.
 */
package ro.galsato.agentia.ui.more

internal object NotificationsClickNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
