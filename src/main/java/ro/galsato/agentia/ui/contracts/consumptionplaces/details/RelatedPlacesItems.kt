/*
 * Fills a lazy list with one ConsumptionPlaceItemView per related place, showing its color parsed
 * from hex, its avatar and its formatted address. Rows are added in list order without keys, so
 * each row's saved state follows its position, not its place.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import androidx.compose.foundation.lazy.LazyListScope
import ro.galsato.agentia.ui.contracts.ContractConsumptionPlaceViewModel
import ro.galsato.agentia.ui.views.parseHexToColor

internal class RelatedPlacesItems(private val relatedPlaces: List<ContractConsumptionPlaceViewModel>) :
    Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        val places = this@RelatedPlacesItems.relatedPlaces
        // Items share no content type
        val itemContentType = { _: ContractConsumptionPlaceViewModel -> null }
        // Maps a row index to its content type; with the lambda above this is null for every row.
        val contentTypeByIndex = { index: Int ->
            itemContentType.invoke(
                places.get(
                    index
                )
            )
        }
        lazyListScope.items(
            count = places.size, key = null, contentType = contentTypeByIndex,
            itemContent = { index ->
                val item = places.get(index)
                ConsumptionPlaceItemView(
                    item.color.parseHexToColor(),
                    item.avatar,
                    item.address.formattedAddress
                )
            }
        )
    }
}
