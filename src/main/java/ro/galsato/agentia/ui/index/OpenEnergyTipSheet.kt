/*
 * Stores the tip first so the sheet content has it before appearing, then hides the bottom bar and
 * suspends in show while the sheet opens, so callers need a coroutine.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import ro.galsato.agentia.models.EnergySavingTip

@OptIn(ExperimentalMaterialApi::class)
suspend fun openEnergyTipSheet(
	tip: EnergySavingTip,
	onToggleBottomBar: (Boolean) -> Unit,
	sheetState: ModalBottomSheetState,
	selectedEnergyTip: MutableState<EnergySavingTip?>
) {
	selectedEnergyTip.value = tip
	onToggleBottomBar(false)
	sheetState.show()
}
