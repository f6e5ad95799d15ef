/*
 * True for an ApiException, or for one wrapped exactly one cause level deep.
 */
@file:JvmName("ExceptionsKt")

package ro.galsato.agentia.api

fun Throwable.isApiException(): Boolean {
    return this is ApiException || cause is ApiException
}
