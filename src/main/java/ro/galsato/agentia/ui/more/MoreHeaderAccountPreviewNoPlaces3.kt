/*
 * An empty callback that fills a no-argument handler slot without any effect.
 */
package ro.galsato.agentia.ui.more

private object MoreHeaderAccountPreviewNoPlaces3 : () -> Unit {
    override fun invoke() {}
}
