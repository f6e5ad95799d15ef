/*
 * Transforms any URL into a deep link URI and sends it, but drops URLs for which the transformer
 * returns null.
 */
package ro.galsato.agentia.ui.home

import ro.galsato.agentia.ui.DeepLinkTransformer
import ro.galsato.agentia.ui.DeepLinks

internal suspend fun openUrlDeepLink(url: String, links: DeepLinks) {
    val uri = DeepLinkTransformer.transformDeepLink(url) ?: return
    links.sendDeepLink(uri)
}
