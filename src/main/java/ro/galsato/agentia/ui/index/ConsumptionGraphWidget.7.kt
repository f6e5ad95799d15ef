package ro.galsato.agentia.ui.index

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.views.Loader

// Placeholder shown in the graph widget while its data is loading.
@Composable
private fun GraphLoader(
    division: ContractDivision
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(272.dp)
            .padding(16.dp)
    ) {
        // value is 0 because no reading exists yet while loading.
        GraphWidgetHeaderTitle(
            modifier = Modifier
                .padding(end = 8.dp)
                .fillMaxWidth(),
            division = division,
            value = 0
        )
        // weight(1f) gives the loader whatever height is left in the fixed 272dp column once the
        // header and the 16dp padding are measured, so the placeholder keeps the widget's full
        // height.
        Loader(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
    }
}
