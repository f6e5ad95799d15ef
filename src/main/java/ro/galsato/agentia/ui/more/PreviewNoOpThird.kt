package ro.galsato.agentia.ui.more

/**
 * A no-argument callback that does nothing when invoked.
 */
private object PreviewNoOpThird : () -> Unit {
    override fun invoke() = Unit
}
