/*
 * Moves from index scanning to the scanned-index route, passing the confirmed division and reading
 * along with ids copied from the scan entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.models.ContractDivision

internal class ScanDivisionAction(
    private val navController: NavHostController,
    private val entry: NavBackStackEntry,
) : (ContractDivision, Long) -> Unit {
    override fun invoke(division: ContractDivision, index: Long) =
        navController.navigate(
            MainRoutes.scannedIndex.action(
                mapOf(
                    "division" to division.value,
                    "index" to index.toString(),
                    "installationId" to entry.arguments?.getString("installationId")!!,
                    "meterId" to entry.arguments?.getString("meterId")!!,
                )
            )
        )
}
