/*
 * Two-argument callback that ignores its color and avatar options and returns Unit, for any place
 * needing that handler shape.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces

import kotlin.jvm.functions.Function2
import ro.galsato.agentia.models.ConsumptionPlaceAvatarOption
import ro.galsato.agentia.models.ConsumptionPlaceColorOption

internal object NoOpIconSaveCallback : Function2<ConsumptionPlaceColorOption, ConsumptionPlaceAvatarOption, Unit> {
	override fun invoke(colorOption: ConsumptionPlaceColorOption, avatarOption: ConsumptionPlaceAvatarOption) = Unit
}
