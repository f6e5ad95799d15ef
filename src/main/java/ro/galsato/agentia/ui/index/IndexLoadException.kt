/*
 * Wraps a cause with place, client, installation, division and optional meter identifiers, and
 * reuses the cause's message as its own.
 */
package ro.galsato.agentia.ui.index

import ro.galsato.agentia.models.ContractDivision

class IndexLoadException(
    val placeId: String,
    val clientId: String,
    val installationId: String,
    val division: ContractDivision,
    val meterId: String?,
    cause: Throwable
) : RuntimeException(cause.message, cause)
