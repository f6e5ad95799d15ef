package ro.galsato.agentia.ui.more

/**
 * A no-argument callback that does nothing when invoked.
 */
private object PreviewNoOpFirst : () -> Unit {
    override fun invoke() = Unit
}
