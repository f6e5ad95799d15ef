/*
 * Draws one colour swatch of a lazy list from its index. It parses the option's hex colour string,
 * marks the swatch selected when its id matches the shared state's id, and on click stores that
 * option in the state.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.models.ConsumptionPlaceColorOption
import ro.galsato.agentia.ui.views.parseHexToColor

internal class ColorItemContent(private val colors: List<ConsumptionPlaceColorOption>, private val colorOption: MutableState<ConsumptionPlaceColorOption>) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must be within colors; the caller's item count has to match this list.
        val option = colors[index]
        ColorItem(
            modifier = Modifier.padding(
                start = 6.dp,
                end = 6.dp
            ),
            color = option.color.parseHexToColor(),
            selected = option.id == colorOption.value.id,
            onClick = remember(colorOption, option) { { colorOption.value = option } }
        )
    }
}
