/*
 * Shows a confirmation dialog for turning off the green bill. It lists a title, which contract
 * divisions are affected, every consumption place address and the postal address, followed by a
 * back button and a yes button. The public dialog wraps the private view in a Compose Dialog and
 * routes both buttons to dismissal. The preview renders the view on its own with sample data. All
 * content comes from the GreenBillStatus passed in, and the view keeps no state of its own.
 */
package ro.galsato.agentia.ui.greenbill.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.GreenBillStatus
import ro.galsato.agentia.models.previewGreenBillStatus
import ro.galsato.agentia.ui.greenbill.activation.GreenBillConsumptionPlaceItemView
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton

/**
 * Calls the private view directly, so no dialog window is created. Both callbacks do nothing.
 */
@Preview(backgroundColor = 0xFFD9D9D9, showBackground = true, showSystemUi = true)
@Composable
fun GreenBillDeactivationPreview() {
    GreenBillDeactivationView(
        status = previewGreenBillStatus,
        onDeactivateClick = {},
        onBackClick = {}
    )
}

@Composable
fun GreenBillDeactivationDialog(
    properties: DialogProperties = DialogProperties(),
    greenBillStatus: GreenBillStatus,
    onDeactivateClick: () -> Unit,
    doOnDismiss: () -> Unit
) {
    Dialog(
        onDismissRequest = doOnDismiss,
        properties = properties
    ) {
        GreenBillDeactivationView(
            status = greenBillStatus,
            onDeactivateClick = { onDeactivateClick().also { doOnDismiss() } },
            onBackClick = doOnDismiss
        )
    }
}

@Composable
private fun GreenBillDeactivationView(
    status: GreenBillStatus,
    onDeactivateClick: () -> Unit,
    onBackClick: () -> Unit
) {
    val divisions = status.divisions
    // The first branch matches only when divisions holds every ContractDivision constant. With
    // both GAS and ELECTRICITY it shows the combined label. With only GAS, the second branch picks
    // the gas label. If the enum gained another constant, a gas-and-electricity status would fall
    // through to the gas label.
    val contractDivisionRes = when {
        divisions.containsAll(ContractDivision.values().toList()) -> R.string.green_bill_division_gas_elec
        divisions.contains(ContractDivision.GAS) -> R.string.general_division_gas
        divisions.contains(ContractDivision.ELECTRICITY) -> R.string.general_division_electricity
        else -> {
            // Composition fails if divisions holds neither GAS nor ELECTRICITY, which includes an
            // empty collection. Callers must pass a status that has at least one of these.
            throw IllegalStateException("Empty divisions array!")
        }
    }
    Surface {
        // Title, division label, place rows and footer are all lazy items, so a long address list
        // scrolls inside the dialog.
        LazyColumn {
            item {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 36.dp, start = 22.dp, end = 22.dp),
                    text = stringResource(id = R.string.green_bill_deactivation_title),
                    fontFamily = FontFamily.lato,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.text_primary)
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 22.dp, top = 28.dp, end = 22.dp, bottom = 6.dp),
                    text = stringResource(id = contractDivisionRes),
                    fontFamily = FontFamily.lato,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = R.color.text_primary)
                )
            }
            val consumptionPlaces = status.consumptionPlacesAddresses
            // Indexes the list by position. An index from 0 to size minus 1 renders one address
            // row, and an empty list renders none.
            items(
                count = consumptionPlaces.size
            ) { place ->
                GreenBillConsumptionPlaceItemView(
                    consumptionPlaceAddress = consumptionPlaces[place],
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 22.dp, vertical = 10.dp)
                )
            }
            item {
                BoldText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp, start = 28.dp, end = 28.dp),
                    text = stringResource(
                        id = R.string.greed_bill_deactivation_postal_address,
                        status.postalAddress?.formattedAddress ?: ""
                    ),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
                // Both buttons have weight 1f, so after the 8dp spacer they split the remaining
                // width equally.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    PrimaryOutlinedButton(
                        onClick = onBackClick,
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.generic_back)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        onClick = onDeactivateClick,
                        text = stringResource(id = R.string.generic_yes)
                    )
                }
            }
        }
    }
}
