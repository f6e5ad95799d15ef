/*
 * Combines index data with the selected meter installation into one read-only view model, copying
 * every property once at construction; as a data class, its equality and copy cover only the two
 * constructor values.
 */
package ro.galsato.agentia.ui.index

import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.IndexData

data class IndexInfoViewModel(
    private val indexData: IndexData,
    private val meterInstallation: MeterInstallationViewModel
) {
    val consumptionPlaceId = indexData.consumptionPlaceId
    val clientId = indexData.clientId
    val division = indexData.division
    val indexSent: Boolean = indexData.indexSent
    /**
     * The three index values below are read from this wrapper, not from indexData, so they follow
     * its handling of the account class.
     */
    val installation = InstallationViewModel(indexData.installation, meterInstallation.accountClass)
    val lastIndex: Long = installation.lastIndex
    val inductiveReactiveIndex: Long? = installation.inductiveReactiveIndex
    val capacitiveReactiveIndex: Long? = installation.capacitiveReactiveIndex
    val displayCode = meterInstallation.displayCode
    val selectedMeterId = meterInstallation.selectedMeterId
}
