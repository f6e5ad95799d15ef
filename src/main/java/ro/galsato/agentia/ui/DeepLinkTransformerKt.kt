/*
 * Classifies navigation URIs by comparing only their paths, so query values never change the
 * result.
 */
@file:JvmName("DeepLinkTransformerKt")

package ro.galsato.agentia.ui

import android.net.Uri
import androidx.core.net.toUri

fun Uri.isIndexDeeplink(): Boolean {
    val pathToComparisonWithToInvoiceDetailsDeeplink = path
    val indexDeeplink = DeepLinkTransformer
        .getDeepLinkForRoute(AppDeepLinkRoutes.SEND_INDEX_ROUTE)
        .let { it.toUri() }
    val pathToComparisonWithIndexDeeplink = indexDeeplink.path!!

    return pathToComparisonWithToInvoiceDetailsDeeplink == pathToComparisonWithIndexDeeplink
}

fun Uri.isInternalIndexDeeplink(): Boolean {
    val pathToComparisonWithToInvoiceDetailsDeeplink = path
    val indexDeeplink = DeepLinkTransformer
        .getDeepLinkForRoute(AppDeepLinkRoutes.INTERNAL_SEND_INDEX_DIVISION_ROUTE)
        .let { it.toUri() }
    val pathToComparisonWithIndexDeeplink = indexDeeplink.path!!

    return pathToComparisonWithToInvoiceDetailsDeeplink == pathToComparisonWithIndexDeeplink
}

/**
 * Index links also match, because /home/index starts with /home.
 */
fun Uri.isHomeDeeplink(): Boolean {
    return this.path?.startsWith("/home") == true
}
