/*
 * Stateless no-op function object taking no arguments, returning Unit on every call.
 */
package ro.galsato.agentia.ui.more

internal object MoreScreenAccountActionsPreview3 : Function0<Unit> {
    override fun invoke() {}
}
