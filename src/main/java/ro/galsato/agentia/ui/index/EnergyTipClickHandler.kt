/*
 * Launches a coroutine in the given scope for each tapped tip, because openEnergyTipSheet suspends
 * while the sheet shows. That call records the tip, hides the bottom bar, then opens the sheet.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ro.galsato.agentia.models.EnergySavingTip

internal class EnergyTipClickHandler(
	private val coroutineScope: CoroutineScope,
	private val onToggleBottomBar: (Boolean) -> Unit,
	private val sheetState: ModalBottomSheetState,
	private val selectedEnergyTip: MutableState<EnergySavingTip?>
) : (EnergySavingTip) -> Unit {
	override fun invoke(tip: EnergySavingTip) {
		coroutineScope.launch {
			openEnergyTipSheet(tip, onToggleBottomBar, sheetState, selectedEnergyTip)
		}
	}
}
