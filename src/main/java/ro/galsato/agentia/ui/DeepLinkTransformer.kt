package ro.galsato.agentia.ui

import android.net.Uri
import androidx.core.net.toUri

/**
 * Transforms external myengie deep links to navigation compose routes.
 *
 * This should be used carefully, because it expects external links to be in the following format:
 * myengie://screen/id
 */
object DeepLinkTransformer {
    private const val GALSATO_SCHEME = "myengie://"
    private const val GALSATO_BASE_URI = "${GALSATO_SCHEME}app.navigation"
    private const val ORIGINAL_INVOICE_PAYMENT_ROUTE = "home/invoices/payment"

    /**
     * Transform an external deep link to navigation compose route.
     * @param deepLink Should be in format: myengie://screen/id.
     */
    fun transformDeepLink(deepLink: String): Uri? {
        // A link without the scheme passes through unchanged and is still checked against the
        // allowed prefixes.
        val input = deepLink.removePrefix(GALSATO_SCHEME)
        val output = "$GALSATO_BASE_URI/$input".toUri()
        // This is a plain prefix match, so the home entry on its own admits every link starting
        // with home, payment links included.
        val allowed = AppDeepLinkRoutes.allowedRoutes.any { input.startsWith(it) }
        if (!allowed) return null

        // we need to transform the input to get a valid deep link for the invoice payment
        if (input.startsWith(ORIGINAL_INVOICE_PAYMENT_ROUTE)) {
            return "${GALSATO_BASE_URI}/${input.removePrefix("home/")}".toUri()
        }
        return output
    }

    fun getDeepLinkForRoute(route: String): String {
        return GALSATO_BASE_URI + "/" + route
    }
}
