/*
 * Adds one dropdown option per city to a lazy list, each spanning nine tenths of the parent width;
 * a click passes that city to the selection callback.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import ro.galsato.agentia.models.SearchCity

internal class SearchCityListContent(private val cities: List<SearchCity>, private val onSelectCity: (SearchCity) -> Unit) :
    Function1<LazyListScope, Unit> {
  override fun invoke(scope: LazyListScope) {
      // Copying to locals keeps the item lambdas from capturing this object.
      val cities = cities
      val onSelectCity = onSelectCity
      scope.items(items = cities) { city ->
          val onClick = {
            onSelectCity(city)
          }
          SearchDropdownOption(city = city, onClick = onClick, modifier = Modifier.fillParentMaxWidth(0.9f)
          )
      }
  }
}
