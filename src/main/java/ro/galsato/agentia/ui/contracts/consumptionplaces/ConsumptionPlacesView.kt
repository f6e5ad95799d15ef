/*
 * Renders a scrollable list of consumption places from the view model's places flow: a header,
 * then either a loader or one card per place, with an add button below the list. The top-level
 * composable collects placesFlow as state, so each new emission recomposes the screen. It shows
 * the loader while the state is loading or uninitialized, and the cards and the add button only on
 * success. Each card, built by PlaceItem, shows the place icon, its alias and address, an optional
 * green-bill badge and a wrapping row of division chips drawn by ContractDivision. Taps go up
 * through callbacks, so the caller decides what happens next.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.flowlayout.FlowRow
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.previewContractConsumptionPlace
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.ui.contracts.ContractConsumptionPlaceViewModel
import ro.galsato.agentia.ui.contracts.ContractsViewModel
import ro.galsato.agentia.ui.views.ConsumptionPlaceIcon
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.parseHexToColor
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized

@Composable
fun ConsumptionPlacesView(
    modifier: Modifier = Modifier,
    onPlaceDetailsClick: (placeId: String, clientId: String) -> Unit,
    onAddPlaceClick: () -> Unit,
    viewModel: ContractsViewModel,
) {
    TrackScreen("contracts_consumption_places")
    // Read here in composable scope because the button's onClick lambda below is not composable
    // and cannot read the composition local itself.
    val analyticsService = LocalAnalyticsService.current

    val placesState by viewModel.placesFlow.collectAsState()

    Column(modifier) {

        // weight(1f) gives the list all height left over in the Column, so the add button stays
        // pinned at the bottom instead of scrolling away with the cards.
        LazyColumn(contentPadding = PaddingValues(bottom = 16.dp), modifier = Modifier.weight(1f)) {
            // The header is the first list item in every state, so it scrolls together with the
            // cards.
            item {
                ConsumptionPlacesHeader()
            }

            when {
                // Uninitialized is grouped with loading so the first frame, before any fetch,
                // shows the loader rather than an empty list; a state that is neither of these nor
                // success leaves only the header visible.
                placesState.isLoading || placesState.isUninitialized -> {
                    item { ConsumptionPlacesLoader() }
                }
                placesState.isSuccess -> {
                    val places = placesState.success
                    // Items carry no key, so they are identified by position in the list.
                    items(places) {
                        PlaceItem(model = it) {
                            // Both the place id and its client id are passed up, since the
                            // callback takes the pair rather than the place model.
                            onPlaceDetailsClick(it.id, it.clientId)
                        }
                    }
                }
            }
        }

        // Uses the same success check as the list, so adding a place is not offered while places
        // are still loading.
        if (placesState.isSuccess) {
            PrimaryButton(
                onClick = {
                    analyticsService.logEvent("click_add_consumption_places")
                    onAddPlaceClick()
                          },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
                text = stringResource(id = R.string.consumption_places_add)
            )
        }
    }
}

@Composable
private fun PlaceItem(
    model: ContractConsumptionPlaceViewModel,
    onClick: () -> Unit
) {
    // Padding comes before background and clickable, so the white card and its touch area are
    // inset by 24dp on each side, and the 16dp top padding shows as a gap between cards.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp, top = 16.dp)
            .background(Color.White)
            .clickable(onClick = onClick)
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
        ) {
            ConsumptionPlaceIcon(
                iconSize = 48.dp,
                avatarSize = 24.dp,
                color = model.color.parseHexToColor(),
                avatar = model.avatar
            )
            // With an alias the text block is top-aligned beside the 48dp icon; without one, the
            // single address line is centered vertically against it.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp)
                    .align(if (model.alias.isNotEmpty()) {
                        Alignment.Top
                    } else {
                        Alignment.CenterVertically
                    })
            ) {
                if (model.alias.isNotEmpty()) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                        text = model.alias,
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // The 4dp top padding applies only when an alias sits above the address; otherwise
                // the address starts flush at the top of the centered block.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = if (model.alias.isNotEmpty()) {
                            4.dp
                        } else {
                            0.dp
                        }),
                    text = model.address.formattedAddress,
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp
                )

                // all returns true for an empty list, so a place with no contracts also shows the
                // green-bill badge.
                if (model.contracts.all { it.greenBillActive }) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_greenbill_active),
                            contentDescription = null,
                        )
                        Text(
                            modifier = Modifier.padding(start = 4.dp),
                            text = stringResource(R.string.consumption_place_details_green_bill_active),
                            color = colorResource(id = R.color.text_primary),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }

        Divider(
            Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.divider_secondary)
        )

        // FlowRow wraps the chips onto new lines when they do not fit: 16dp between chips on a
        // line and 8dp between lines, plus each chip's own 8dp end padding.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 12.dp),
            mainAxisSpacing = 16.dp,
            crossAxisSpacing = 8.dp
        ) {
            // One chip per contract, so two contracts with the same division produce two identical
            // chips.
            model.contracts.forEach {
                ContractDivision(division = it.division)
            }
        }
    }
}

/**
 * Maps a division to an icon and a label resource; the model enum is written with its full package
 * to tell it apart from this composable of the same name.
 */
@Composable
private fun ContractDivision(
    modifier: Modifier = Modifier,
    division: ContractDivision
) {
    // Declared without values and assigned once in each branch; this compiles only because the
    // when covers every division, so a new enum entry needs a new branch here.
    val icon: Int
    val text: Int
    when (division) {
        ro.galsato.agentia.models.ContractDivision.GAS -> {
            icon = R.drawable.ic_icotype_gas
            text = R.string.general_division_gas
        }
        ro.galsato.agentia.models.ContractDivision.ELECTRICITY -> {
            icon = R.drawable.ic_icotype_electricity
            text = R.string.general_division_electricity
        }
    }

    Row(
        modifier = modifier.padding(end = 8.dp)
    ) {
        // The icon and the label are both centered vertically in the row, so icons and text of
        // different heights still line up.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically)
        )
        Text(
            text = stringResource(text),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 2.dp)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PlaceItemPreview() {
    // The bg_main background makes the white card visible in the preview.
    Box(Modifier.background(colorResource(id = R.color.bg_main))) {
        PlaceItem(model = ContractConsumptionPlaceViewModel(previewContractConsumptionPlace , true)) {
        }
    }
}
