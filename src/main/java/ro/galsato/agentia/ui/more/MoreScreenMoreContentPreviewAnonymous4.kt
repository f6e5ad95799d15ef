/*
 * Empty () -> Unit handler; passing it lets callers supply a callback that ignores events.
 */
package ro.galsato.agentia.ui.more

internal object MoreScreenMoreContentPreviewAnonymous4 : Function0<Unit> {
    override fun invoke() {
    }
}
