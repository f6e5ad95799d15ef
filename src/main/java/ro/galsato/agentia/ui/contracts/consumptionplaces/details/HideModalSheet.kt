/*
 * Suspends until the given modal bottom sheet has hidden, so it must be called from a coroutine.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun hideModalSheet(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
