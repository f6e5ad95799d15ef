/*
 * A no-op handler, usable wherever a no-argument callback is expected.
 */
package ro.galsato.agentia.ui.more

private object MoreHeaderAccountPreviewPlaces1 : () -> Unit {
    override fun invoke() {}
}
