package ro.galsato.agentia.ui.auth.register

/**
 * No-op click callback used by the `RegisterView` preview.
 */
internal object RegisterPreviewClick : () -> Unit {
    /**
     * Does nothing, so preview clicks change no state at all.
     */
    override fun invoke() {}
}
