package ro.galsato.agentia.ui.more

/**
 * Shared no-op handler passed as AccountActions' fourth argument.
 */
internal object MoreScreenMoreContentItem3Action1 : Function0<Unit> {
    override fun invoke() {
    }
}
