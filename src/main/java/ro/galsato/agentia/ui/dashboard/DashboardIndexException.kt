/*
 * Wraps a failure with place, client, installation, division, multiple-installations flag and
 * optional meter id, copying the cause's message and keeping the cause.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.ContractDivision

class DashboardIndexException(
    val placeId: String,
    val clientId: String,
    val installationId: String,
    val division: ContractDivision,
    val multipleInstallations: Boolean,
    val meterId: String?,
    cause: Throwable,
) : Exception(cause.message, cause)
