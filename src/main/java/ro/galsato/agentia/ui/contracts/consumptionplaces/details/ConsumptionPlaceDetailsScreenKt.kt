package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.previewContractConsumptionPlace
import ro.galsato.agentia.models.previewGreenBillStatus
import ro.galsato.agentia.models.previewPartnerDetails
import ro.galsato.agentia.ui.views.fields.rememberFieldState

/**
 * Fixed preview data, so the preview renders without a live view model.
 */
private val previewPlace = ContractConsumptionPlaceDetailsViewModel(
    previewContractConsumptionPlace,
    previewPartnerDetails,
    listOf(previewGreenBillStatus),
    true
)

// Division icon followed by its bold label
@Composable
private fun ContractDivision(modifier: Modifier = Modifier, division: ContractDivision) {
    val icon: Int
    val title: Int

    // The when is exhaustive over ContractDivision, which is what lets the vals icon and title be
    // assigned once without defaults; a new division fails to compile until it is handled here.
    when (division) {
        ContractDivision.GAS -> {
            icon = R.drawable.ic_icotype_gas
            title = R.string.general_division_gas
        }
        ContractDivision.ELECTRICITY -> {
            icon = R.drawable.ic_icotype_electricity
            title = R.string.general_division_electricity
        }
    }

    // Children align CenterVertically individually, overriding the row's Top alignment, so icon
    // and label stay centered against each other even when their heights differ.
    Row(
        modifier = modifier.padding(end = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The content description is null because the label next to it already names the division,
        // so accessibility services skip the icon.
        Image(
            painterResource(icon),
            null,
            Modifier.align(Alignment.CenterVertically),
        )

        Text(
            stringResource(title),
            Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 2.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

// Single-line label on the left, value aligned to the end on the right
@Composable
private fun ContractValue(modifier: Modifier = Modifier, label: String, text: String) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Both texts take weight 1f, so label and value each get half the row width whatever their
        // length; with maxLines = 1 a long value is cut rather than pushing the label aside.
        Text(
            label,
            Modifier
                .weight(1.0f)
                .padding(end = 4.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 12.sp,
            maxLines = 1
        )

        Text(
            text,
            Modifier
                .weight(1.0f)
                .padding(start = 4.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 12.sp,
            textAlign = TextAlign.End,
            maxLines = 1
        )
    }
}

@Preview
@Composable
private fun ConsumptionPlaceDetailsContentPreview() {
    // Callbacks are no-ops; the preview shows layout only.
    ConsumptionPlaceDetailsContent(
        previewPlace,
        rememberFieldState(),
        false,
        { _, _, _ -> },
        {},
        {},
        { _, _, _ -> }
    )
}
