package ro.galsato.agentia.ui.auth.register

/**
 * No-op register callback used by the `RegisterView` preview.
 */
internal object RegisterPreviewRegister : (String, String, String, Boolean, Boolean) -> Unit {
    /**
     * Accepts all five register arguments and discards them, so previews never submit.
     */
    override fun invoke(p1: String, p2: String, p3: String, p4: Boolean, p5: Boolean) {}
}
