/*
 * An exception carrying an optional message and a cause that must not be null.
 */
package ro.galsato.agentia.services

class TechnicalCategoriesException(
    message: String?,
    cause: Throwable,
) : Exception(message, cause)
