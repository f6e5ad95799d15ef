package ro.galsato.agentia.ui.index

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.utils.orZero

@Composable
private fun GraphWidgetHeader(modifier: Modifier, division: ContractDivision, info: ConsumptionGraphInfo) {
    Column(modifier.fillMaxWidth()) {
        GraphWidgetHeaderTitle(
                modifier = Modifier.fillMaxWidth().padding(end = 8.dp),
                division = division,
                total = info.graphData?.total.orZero())

        Text(
                modifier = Modifier.padding(end = 80.dp, top = 12.dp),
                text = stringResource(R.string.consumption_graph_interval_description),
                color = colorResource(R.color.text_primary),
                fontWeight = FontWeight.Normal,
                fontSize = 12.sp)

        // The type picker appears only when the info is not empty, so an empty graph shows just
        // the title, total and interval text.
        if (!info.isEmpty) {
            GraphWidgetTypePicker(
                    Modifier.padding(top = 10.dp).fillMaxWidth(),
                    info.viewType,
                    info.availableTypes) {
                // Picker selections go straight to info.changeViewType.
                info.changeViewType(it)
            }
        }
    }
}

@Composable
private fun GraphWidgetHeaderTitle(modifier: Modifier, division: ContractDivision, total: Long) {
    // The when has no else branch, so adding a ContractDivision value stops compilation until it
    // gets a title here.
    val titleRes = when (division) {
        ContractDivision.GAS -> R.string.consumption_graph_gas_title
        ContractDivision.ELECTRICITY -> R.string.consumption_graph_electricity_title
    }
    // Both gas and electricity totals are labelled in kWh.
    val unit = stringResource(R.string.unit_kwh)

    Column(modifier) {
        Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(titleRes),
                color = colorResource(R.color.text_primary),
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp)

        Text(
                modifier = Modifier.fillMaxWidth().padding(top = 2.dp),
                text = with(AnnotatedString.Builder()) {
                    // The trailing space separates the label from the bold value appended next.
                    append("${stringResource(R.string.consumption_graph_total)} ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        // Only the number and unit are bold, for example "Total: **1250 kWh**".
                        append("$total $unit")
                    }
                    toAnnotatedString()
                },
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp)
    }
}
