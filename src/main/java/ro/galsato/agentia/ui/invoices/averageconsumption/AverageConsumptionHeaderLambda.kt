/*
 * Draws the header of one section in a lazy list, filling the full width and labelling it with the
 * key of the section's map entry.
 */
package ro.galsato.agentia.ui.invoices.averageconsumption

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.galsato.agentia.models.AverageConsumption

/**
 * Header of each section, showing the section's key
 * **/
private class AverageConsumptionHeaderLambda(
    private val entry: Map.Entry<String, List<AverageConsumption>>,
) {
    @Composable
    fun LazyItemScope.invoke() {
        // The entry's key is passed as the installation id; the entry's list of values is not read
        // here.
        AverageConsumptionItemHeader(modifier = Modifier.fillMaxWidth(), installationId = entry.key)
    }
}
