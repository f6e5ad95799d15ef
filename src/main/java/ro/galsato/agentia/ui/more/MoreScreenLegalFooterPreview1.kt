/*
 * Callback that accepts a String, ignores it, and returns Unit without side effects.
 */
package ro.galsato.agentia.ui.more

internal object MoreScreenLegalFooterPreview1 : Function1<String, Unit> {
    override fun invoke(it: String) {}
}
