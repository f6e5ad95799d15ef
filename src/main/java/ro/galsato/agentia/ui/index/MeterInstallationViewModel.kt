/*
 * Adapts a DivisionInstallation for the index screen. It picks which code to show and holds the
 * user's chosen meter as Compose state, so changing selectedMeterId recomposes whatever reads it.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.DivisionDistributor
import ro.galsato.agentia.models.DivisionInstallation

data class MeterInstallationViewModel(
    val installation: DivisionInstallation
) {
    val installationId = installation.id.toString()
    val autoReadCode = installation.autoReadCode
    val pod = installation.pod
    val accountClass = installation.accountClass
    val isOtherDistributor = (
            installation.distributor != DivisionDistributor.DGS_DSO.value &&
                    installation.distributor != DivisionDistributor.DGS_DIST.value
            )
    /**
     * Electricity installations, and those outside the two listed distributors, show the numeric
     * id. Others show the auto-read code, or an empty string when it is null.
     */
    val displayCode = if (installation.division == ContractDivision.ELECTRICITY ||
        isOtherDistributor
    ) {
        installationId
    } else {
        autoReadCode ?: ""
    }

    val meterIds = installation.meterIds

    /**
     * Starts at the first meter, or null for an empty list, and is left out of data class
     * equality.
     */
    var selectedMeterId by mutableStateOf<String?>(installation.meterIds.firstOrNull())
}
