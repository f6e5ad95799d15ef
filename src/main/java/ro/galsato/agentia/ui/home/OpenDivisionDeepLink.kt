/*
 * Builds an internal home index link with the division value in its query, transforms it into a
 * URI, and sends it as a deep link. When the transformer returns null, nothing is sent.
 */
package ro.galsato.agentia.ui.home

import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.DeepLinkTransformer
import ro.galsato.agentia.ui.DeepLinks

internal suspend fun openDivisionDeepLink(division: ContractDivision, links: DeepLinks) {
    val uri = DeepLinkTransformer.transformDeepLink(
        "home/index/internal?division={division}".replace("{division}", division.value),
    ) ?: return
    links.sendDeepLink(uri)
}
