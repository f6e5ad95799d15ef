/*
 * Builds display fields for one index reading by pairing IndexData with the DivisionInstallation
 * whose id matches its installation. Account, distributor, meter and code fields are all derived
 * from that matched record.
 */
package ro.galsato.agentia.ui.index

import ro.galsato.agentia.models.ContractAccountClassType
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.DivisionDistributor
import ro.galsato.agentia.models.DivisionInstallation
import ro.galsato.agentia.models.IndexData

data class DashboardIndexInfoViewModel(
    private val indexData: IndexData,
    private val divisionInstallations: List<DivisionInstallation>
) {
    val consumptionPlaceId: String = indexData.consumptionPlaceId
    val clientId: String = indexData.clientId
    val division: ContractDivision = indexData.division
    /**
     * Matches by comparing the record's id as a string with the installation id; first throws
     * NoSuchElementException when no record matches.
     */
    private val divisionInstallation = divisionInstallations.first { it.id.toString() == indexData.installation.id }
    private val accountClass = divisionInstallation.accountClass
    val installation = InstallationViewModel(
        installation = indexData.installation,
        accountClass = accountClass
    )
    val lastIndex: String = installation.lastIndex.toString()
    /**
     * A null reactive index is shown as "-" instead of failing or printing null.
     */
    val inductiveReactiveIndex: String = installation.inductiveReactiveIndex?.toString() ?: "-"
    val capacitiveReactiveIndex: String = installation.capacitiveReactiveIndex?.toString() ?: "-"
    val installations: List<DivisionInstallation> = divisionInstallations
    /**
     * True only when the account class equals one of the four listed type codes.
     */
    val b2bAccount: Boolean = accountClass == ContractAccountClassType.NC.type ||
            accountClass == ContractAccountClassType.MM.type ||
            accountClass == ContractAccountClassType.MCNC.type ||
            accountClass == ContractAccountClassType.MCCS.type
    /**
     * True when the distributor is neither of the two DGS values.
     */
    val isOtherDistributor = divisionInstallation.distributor != DivisionDistributor.DGS_DSO.value &&
            divisionInstallation.distributor != DivisionDistributor.DGS_DIST.value
    val divisionHasMultipleMeters = divisionInstallation.meterIds.size > 1
    /**
     * Electricity installations, and those of other distributors, show the installation id; the
     * rest show autoReadCode, or an empty string when it is null.
     */
    val displayCode = if (divisionInstallation.division == ContractDivision.ELECTRICITY || isOtherDistributor) {
        divisionInstallation.id.toString()
    } else {
        divisionInstallation.autoReadCode ?: ""
    }
}
