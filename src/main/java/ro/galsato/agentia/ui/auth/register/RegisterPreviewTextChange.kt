package ro.galsato.agentia.ui.auth.register

/**
 * No-op `String` callback used by the `RegisterView` preview.
 */
internal object RegisterPreviewTextChange : (String) -> Unit {
    /**
     * Ignores the text so the preview renders without any state behind it.
     */
    override fun invoke(p1: String) {}
}
