/*
 * Callback that, given a selected county, asks the view model to load cities by the county's name.
 */
package ro.galsato.agentia.ui.support.contact

import ro.galsato.agentia.models.MessageCounty

internal class CountySelectionHandler(private val viewModel: SendUsAMessageViewModel) :
    Function1<MessageCounty, Unit> {
    override fun invoke(county: MessageCounty) {
        viewModel.loadCities(county.name)
    }
}
