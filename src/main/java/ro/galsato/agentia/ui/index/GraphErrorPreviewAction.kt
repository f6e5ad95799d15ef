package ro.galsato.agentia.ui.index

/**
 * No-op retry action, so previews can render the error state.
 */
internal object GraphErrorPreviewAction : () -> Unit {
    override fun invoke() {
        // No action for preview
    }
}
