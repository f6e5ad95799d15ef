package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import ro.galsato.agentia.models.previewContractConsumptionPlace
import ro.galsato.agentia.models.previewGreenBillStatus
import ro.galsato.agentia.models.previewPartnerDetails
import ro.galsato.agentia.ui.views.fields.rememberFieldState

/**
 * Previews run only in the IDE and are private, so they never ship as callable UI; all share the
 * previewPlace sample below.
 */
@Preview
@Composable
private fun PlaceDetailsHeaderPreview() {
    PlaceDetailsHeader(
        previewPlace,
        rememberFieldState(),
        false,
        { },
        { },
        { },
    )
}

@Preview
@Composable
private fun PlaceActionPreview() {
    // White background gives the action visible contrast in the preview, and wrapContentHeight
    // keeps the box only as tall as the action.
    Box(
        Modifier
            .background(Color.White)
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        PlaceAction(
            title = "Sjdsada",
            subtitle = "Titular"
        )
    }
}

@Preview
@Composable
private fun ContractItemPreview() {

    // first() throws NoSuchElementException if the sample place has no contracts, so this preview
    // relies on previewContractConsumptionPlace holding at least one.
    ContractItem(
        previewPlace.contracts.first(),
        previewPlace.address.formattedAddress,
        true,
        {},
        { _, _ -> }
    )
}

@Preview
@Composable
private fun ConsumptionPlaceIconPreview() {

    // A null label previews the icon-only variant.
    ConsumptionPlaceEditIcon(
        color = Color.Blue,
        label = null,
        onClick = {}
    )
}

// Sample data shared by the previews.
private val previewPlace = ContractConsumptionPlaceDetailsViewModel(
    previewContractConsumptionPlace,
    previewPartnerDetails,
    listOf(previewGreenBillStatus),
    true
)
