/*
 * Fills a lazy row with one item per color from the icon options, giving each item the color list
 * and the shared selected-color state.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1
import ro.galsato.agentia.models.ConsumptionPlaceColorOption
import ro.galsato.agentia.services.ConsumptionPlaceIconOptions

internal class ConsumptionPlaceColorItems(
	private val iconOptions: ConsumptionPlaceIconOptions,
	private val colorOptionState: MutableState<ConsumptionPlaceColorOption>
) : Function1<LazyListScope, Unit> {
	override fun invoke(lazyRow: LazyListScope) {
		// Colors are read once per call, so the count, content type and item content all use the
		// same list.
		val colors = iconOptions.colors
		lazyRow.items(
			count = colors.size,
			key = null,
			contentType = ColorItemContentTypeLambda(
				contentType = NullContentTypeLambda,
				colors = colors
			),
			itemContent = { index -> ColorItemContent(colors, colorOptionState)(this, index) }
		)
	}
}
