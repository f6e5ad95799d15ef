/*
 * Binds one city to the selection callback so that a row can fire it without arguments.
 */
package ro.galsato.agentia.ui.more

import ro.galsato.agentia.models.SearchCity

internal class SelectCityAction(
    private val onSelectCity: (SearchCity) -> Unit,
    private val city: SearchCity
) : () -> Unit {
    override fun invoke() = onSelectCity(city)
}
