/*
 * Wraps icon changes as a two-argument callback that passes the chosen color and avatar options,
 * unchanged and in that order, to the view model's changeIcon.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import ro.galsato.agentia.models.ConsumptionPlaceAvatarOption
import ro.galsato.agentia.models.ConsumptionPlaceColorOption

private class ChangeIconCallback(private val viewModel: ConsumptionPlaceDetailsViewModel) :
    Function2<ConsumptionPlaceColorOption, ConsumptionPlaceAvatarOption, Unit> {
    override fun invoke(color: ConsumptionPlaceColorOption, avatar: ConsumptionPlaceAvatarOption) {
        this@ChangeIconCallback.viewModel.changeIcon(color, avatar)
    }
}
