package ro.galsato.agentia.ui.invoices.averageconsumption

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import ro.galsato.agentia.R
import ro.galsato.agentia.models.AverageConsumption

/**
 * Shows one item of a section, followed by a divider unless it is the
 * section's last item.
 * **/
private class AverageConsumptionItemDividerLambda(
    private val items: List<Any>,
    private val entry: Map.Entry<String, List<AverageConsumption>>,
) {
    /**
     * Index addresses both the flat items list and this section's list, so they must line up for
     * the divider check.
     */
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The cast throws ClassCastException if the list holds anything other than
        // AverageConsumption.
        val item = items[index] as AverageConsumption
        // Divider is drawn for every index except entry.value.lastIndex; with three items, indices
        // 0 and 1 get one.
        AverageConsumptionItemView(item)
        // horizontal divider between items of the same section
        if (index != entry.value.lastIndex) Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.bg_secondary)
        )
    }
}
