/*
 * Holds route templates whose braced segments are argument placeholders, plus the prefix list that
 * DeepLinkTransformer checks external links against.
 */
package ro.galsato.agentia.ui

object AppDeepLinkRoutes {
    const val HOME = "home/{startRoute}"
    const val SEND_INDEX_ROUTE =
        "home/index?pa={pa}&installation={installation}&contract={contract}"
    const val INTERNAL_SEND_INDEX_DIVISION_ROUTE =
        "home/index/internal?division={division}"
    const val MESSAGES_ROUTE = "messages"
    const val MESSAGE_DETAILS_ROUTE = "messages/{id}"
    /**
     * External links reach this as home/invoices/payment, and DeepLinkTransformer removes the
     * home/ prefix so the link lands on this template.
     */
    const val INVOICE_PAYMENT_ROUTE =
        "invoices/payment?pa={pa}&invoice={invoice}"
    const val WEB_VIEW_ROUTE = "webview?url={url}"
    const val ACTIVATE_ELECTRONIC_INVOICE_ROUTE =
        "invoices/greenbill?poc_number={poc_number}&pa={pa}"

    // Route prefixes that external deep links may start with
    val allowedRoutes = listOf(
        "home",
        "home/index",
        "messages",
        "webview",
        "invoices/greenbill",
        "home/invoices/payment",
    )
}
