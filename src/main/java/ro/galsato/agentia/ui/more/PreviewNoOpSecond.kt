package ro.galsato.agentia.ui.more

/**
 * A no-argument callback that does nothing when invoked.
 */
private object PreviewNoOpSecond : () -> Unit {
    override fun invoke() = Unit
}
