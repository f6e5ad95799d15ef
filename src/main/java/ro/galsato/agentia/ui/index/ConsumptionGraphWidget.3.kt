package ro.galsato.agentia.ui.index

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.ThemeColor

// Graph period picker: a button that opens a dropdown listing the period options,
// with a separated group for the extra choices that are available.
@Composable
private fun GraphWidgetTypePicker(
    modifier: Modifier,
    selectedType: GraphViewType,
    availableTypes: List<GraphViewType>,
    onTypeSelect: (GraphViewType) -> Unit,
) {
    // Menu visibility is local state remembered per picker instance, so the menu starts closed on
    // first composition.
    val isDropdownShown = remember { mutableStateOf(false) }
    // This when has no else branch, so adding a GraphViewType value fails compilation here and in
    // each item label mapping below.
    val text = when (selectedType) {
        GraphViewType.MONTHS_12 -> stringResource(R.string.consumption_graph_12_months)
        GraphViewType.MONTHS_24 -> stringResource(R.string.consumption_graph_24_months)
        GraphViewType.MONTHS_36 -> stringResource(R.string.consumption_graph_36_months)
        GraphViewType.CUSTOM_PERIOD -> stringResource(R.string.consumption_graph_custom_interval)
        GraphViewType.COMPARE -> stringResource(R.string.consumption_graph_compare)
    }
    // TopStart alignment with the menu inside the same Box anchors the dropdown under the button,
    // shifted down by the 4.dp offset.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Button(
            onClick = { isDropdownShown.value = true },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 32.dp),
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
            shape = RectangleShape,
            border = BorderStroke(1.dp, color = ThemeColor.graphPeriodPickerBorder),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
            ),
            contentPadding = PaddingValues(start = 12.dp, top = 2.dp, end = 4.dp, bottom = 2.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f lets the label take the remaining width and keeps the chevron pinned
                // at the right edge.
                Text(
                    text,
                    modifier = Modifier.weight(1f),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    letterSpacing = 0.sp,
                )
                // The chevron is decorative, so it carries no content description.
                Image(
                    painter = painterResource(id = R.drawable.chevron_down),
                    contentDescription = null
                )
            }
        }
        // A fixed 144.dp width keeps the menu the same size regardless of the button width.
        DropdownMenu(
            expanded = isDropdownShown.value,
            onDismissRequest = { isDropdownShown.value = false },
            modifier = Modifier.width(144.dp),
            offset = DpOffset(0.dp, 4.dp),
        ) {
            // Top spacer pairs with the bottom spacer to pad the list inside the menu.
            Spacer(modifier = Modifier.height(4.dp))
            val types = listOf(
                GraphViewType.MONTHS_12,
                GraphViewType.MONTHS_24,
                GraphViewType.MONTHS_36,
            )
            // The three month periods are always offered, whatever availableTypes holds.
            types.forEach { t ->
                val itemText = when (t) {
                    GraphViewType.MONTHS_12 -> stringResource(R.string.consumption_graph_12_months)
                    GraphViewType.MONTHS_24 -> stringResource(R.string.consumption_graph_24_months)
                    GraphViewType.MONTHS_36 -> stringResource(R.string.consumption_graph_36_months)
                    GraphViewType.CUSTOM_PERIOD -> stringResource(R.string.consumption_graph_custom_interval)
                    GraphViewType.COMPARE -> stringResource(R.string.consumption_graph_compare)
                }
                // The third argument marks the item matching selectedType as selected.
                GraphWidgetTypePickerItem(
                    itemText,
                    {
                        // The callback runs before the menu closes; the selection is passed out
                        // and selectedType is expected to come back changed on recomposition.
                        onTypeSelect(t)
                        isDropdownShown.value = false
                    },
                    t == selectedType
                )
            }
            // Only CUSTOM_PERIOD and COMPARE from availableTypes are shown here, in the order
            // availableTypes lists them; month types in availableTypes are ignored because the
            // first group always lists all three.
            val additionalTypes = availableTypes.filter {
                listOf(GraphViewType.CUSTOM_PERIOD, GraphViewType.COMPARE).contains(it)
            }
            // With no extra types the divider and its spacing are skipped, so the menu holds just
            // the month group between the outer 4.dp spacers.
            if (additionalTypes.isNotEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = ThemeColor.graphDivider
                )
                Spacer(modifier = Modifier.height(4.dp))
                additionalTypes.forEach { t ->
                    val itemText = when (t) {
                        GraphViewType.MONTHS_12 -> stringResource(R.string.consumption_graph_12_months)
                        GraphViewType.MONTHS_24 -> stringResource(R.string.consumption_graph_24_months)
                        GraphViewType.MONTHS_36 -> stringResource(R.string.consumption_graph_36_months)
                        GraphViewType.CUSTOM_PERIOD -> stringResource(R.string.consumption_graph_custom_interval)
                        GraphViewType.COMPARE -> stringResource(R.string.consumption_graph_compare)
                    }
                    GraphWidgetTypePickerItem(
                        itemText,
                        {
                            onTypeSelect(t)
                            isDropdownShown.value = false
                        },
                        t == selectedType
                    )
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}
