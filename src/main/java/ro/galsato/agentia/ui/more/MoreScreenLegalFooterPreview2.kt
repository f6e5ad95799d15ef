/*
 * Zero-argument function object whose invoke body is empty, so calls do nothing.
 */
package ro.galsato.agentia.ui.more

internal object MoreScreenLegalFooterPreview2 : Function0<Unit> {
    override fun invoke() {}
}
