/*
 * Adapts a two-argument save callback into a no-argument action that passes the current color and
 * avatar states.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import ro.galsato.agentia.models.ConsumptionPlaceAvatarOption
import ro.galsato.agentia.models.ConsumptionPlaceColorOption

internal class SaveIconAction(
	private val onSaveIcon: (ConsumptionPlaceColorOption, ConsumptionPlaceAvatarOption) -> Unit,
	private val colorOptionState: MutableState<ConsumptionPlaceColorOption>,
	private val avatarOptionState: MutableState<ConsumptionPlaceAvatarOption>
) : Function0<Unit> {
	override fun invoke() {
		// States are read when invoked, not when constructed, so later selection changes reach the
		// callback.
		onSaveIcon(
			colorOptionState.value,
			avatarOptionState.value
		)
	}
}
