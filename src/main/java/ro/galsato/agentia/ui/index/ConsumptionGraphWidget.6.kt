package ro.galsato.agentia.ui.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision

// Accessors for the period picker's two menu-expanded states.
private fun graphPeriodPickerFirstExpanded(state: MutableState<Boolean>): Boolean = state.value
/**
 * Writing goes straight into the shared state, so every composable reading it recomposes with the
 * new value.
 */
private fun setGraphPeriodPickerFirstExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * The second picker keeps its own state, so opening one menu leaves the other as it was.
 */
private fun graphPeriodPickerSecondExpanded(state: MutableState<Boolean>): Boolean = state.value
private fun setGraphPeriodPickerSecondExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }

@Composable
private fun GraphEmpty() {
    // The fixed 174.dp height keeps the empty state the same size as the graph area, so the layout
    // doesn't jump when data is missing.
    Box(
        modifier = Modifier.fillMaxWidth().height(174.dp).padding(horizontal = 32.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.consumption_graph_empty),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun GraphErrorPreview() {
    // The white background keeps the error content readable in the preview.
    Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
        // The empty lambda means the retry action does nothing in the preview.
        GraphError(ContractDivision.GAS, {})
    }
}
