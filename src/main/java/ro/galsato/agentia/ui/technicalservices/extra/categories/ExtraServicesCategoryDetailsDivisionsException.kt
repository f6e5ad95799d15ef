/*
 * Defines an unchecked exception that carries the place and client ids along with the underlying
 * failure.
 */
package ro.galsato.agentia.ui.technicalservices.extra.categories

/**
 * Reuses the cause's message, which may be null.
 */
class ExtraServicesCategoryDetailsDivisionsException(
    val placeId: String,
    val clientId: String,
    cause: Throwable,
) : RuntimeException(cause.message, cause)
