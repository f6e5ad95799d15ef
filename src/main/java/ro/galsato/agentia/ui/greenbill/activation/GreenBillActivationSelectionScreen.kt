/*
 * Loads the green bill statuses for one consumption place and client, then shows a loading
 * overlay, the list of status cards, or an error dialog depending on the collected state of
 * greenBillStatusFlow. Data flows from the view model's flow into
 * GreenBillActivationSelectionView, which draws one GreenBillStatusItemView per status, and each
 * card draws one GreenBillConsumptionPlaceItemView per consumption place address. The chosen card
 * is marked by setting its item model's selected flag to true right before onContinueClick runs.
 * Cards show an activate button only when selectionEnabled is true. A list with exactly one status
 * also gets a Continue button pinned below it.
 */
package ro.galsato.agentia.ui.greenbill.activation

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.models.Address
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.previewGreenBillStatus
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.ConsumptionPlaceIcon
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.R

/**
 * Composable that shows the ActivateGreenBill Selection page.
 */
@Composable
fun GreenBillActivationSelectionScreen(
    consumptionPlaceId: String,
    clientId: String,
    onContinueClick: () -> Unit,
    onBackClick: () -> Unit,
    viewModel: GreenBillActivationViewModel = hiltViewModel()
) {
    // Status bar color
    val systemController = rememberSystemUiController()

    // GreenBillStatuses
    val greenBillStatusState by viewModel.greenBillStatusFlow.collectAsState()

    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is applied again each time this screen recomposes.
    SideEffect {
        systemController.setStatusBarColor(Color.Transparent, true)
    }

    // Keyed on the view model instance, so the load starts once when the screen enters composition
    // and not on each recomposition; a change of consumptionPlaceId or clientId alone does not
    // restart it.
    LaunchedEffect(key1 = viewModel) {
        viewModel.loadGreenBillStatus(placeId = consumptionPlaceId, clientId = clientId)
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = onBackClick,
                bgColor = colorResource(id = R.color.bg_main)
            )
        },
        backgroundColor = colorResource(id = R.color.bg_main)
    ) {
        // The Scaffold's inner padding is applied first, so the overlay and its content start
        // below the app bar; while the state is loading, the overlay in the background color
        // covers the content.
        ProgressOverlay(
            loading = greenBillStatusState.isLoading,
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
                .background(color = colorResource(id = R.color.bg_main)),
            overlayColor = colorResource(id = R.color.bg_main)
        ) {
            // The list is drawn only for a successful state; in any other state this block draws
            // nothing under the overlay.
            greenBillStatusState.successOrNull?.let { greenBillStatuses ->
                GreenBillActivationSelectionView(
                    greenBillStatuses = greenBillStatuses,
                    onContinueClick = onContinueClick
                )
            }
        }
    }

    // The dialog sits outside the Scaffold and depends only on the failed state; Retry repeats the
    // same load with the same ids, while Cancel calls reset on the flow before navigating back.
    if (greenBillStatusState.isFailed) {
        GenericDialog(
            throwable = greenBillStatusState.failed,
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_retry),
                action = {
                    viewModel.loadGreenBillStatus(
                        placeId = consumptionPlaceId,
                        clientId = clientId
                    )
                }
            ),
            negativeButton = DialogButton(
                text = stringResource(id = R.string.generic_cancel),
                action = {
                    viewModel.greenBillStatusFlow.reset()
                    onBackClick.invoke()
                }
            )
        )
    }
}

/**
 * Stacks a scrolling list of status cards above an optional Continue button; weight(1f) gives the
 * list all height the button does not need, so the button stays at the bottom and the list scrolls
 * above it.
 */
@Composable
fun GreenBillActivationSelectionView(
    greenBillStatuses: List<GreenBillStatusItemViewModel>,
    onContinueClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.bg_main))
    ) {
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            // A single fixed item placed before the status cards, so it scrolls together with
            // them.
            item(content = greenBillActivationSelectionLambda1)
            // Cards are built by index over the list; every card gets the same onContinueClick, so
            // the caller tells the cards apart only by which model has selected set.
            items(greenBillStatuses.size) {
                GreenBillStatusItemView(
                    model = greenBillStatuses[it],
                    onActivateGreenBillClick = onContinueClick
                )
            }
        }

        // Shown only when there is exactly one status. With two statuses, as in the preview, there
        // is no bottom button and a choice is made only through a card's own activate button. The
        // onClick marks the first (only) item selected, then continues.
        if (greenBillStatuses.size == 1) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(id = R.color.bg_main))
            ) {
                PrimaryButton(
                    onClick = {
                        greenBillStatuses.first().selected = true
                        onContinueClick()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
                    stringId = R.string.generic_continue
                )
            }
        }
    }
}

/**
 * Draws one card for a status: a division icon and title, the consumption place addresses, the
 * postal address, and an activate button when selection is enabled.
 */
@Composable
internal fun GreenBillStatusItemView(
    model: GreenBillStatusItemViewModel,
    onActivateGreenBillClick: () -> Unit
) {
    val divisions = model.greenBillStatus.divisions
    val cardIconId: Int
    val cardTitleId: Int

    // Branch order matters: divisions holding every ContractDivision value take the combined gas
    // and electricity title and icon, even though the GAS branch below would also match them. An
    // empty list, or one with neither GAS nor ELECTRICITY, throws during composition. Each branch
    // assigns both vals, so they are always set before use.
    when {
        divisions.containsAll(ContractDivision.values().toList()) -> {
            cardTitleId = R.string.green_bill_division_gas_elec
            cardIconId = R.drawable.ic_icotype_gas_elec
        }
        divisions.contains(ContractDivision.GAS) -> {
            cardTitleId = R.string.general_division_gas
            cardIconId = R.drawable.ic_icotype_gas
        }
        divisions.contains(ContractDivision.ELECTRICITY) -> {
            cardTitleId = R.string.general_division_electricity
            cardIconId = R.drawable.ic_icotype_electricity
        }
        else -> throw IllegalStateException("Empty divisions array!")
    }

    // The padding comes before background, so the 24dp horizontal and 8dp vertical padding acts as
    // an outer margin and the color fills only the card area. Cards with selection disabled use
    // the unselected card color instead of white.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 8.dp)
            .background(
                color = colorResource(
                    id = if (model.selectionEnabled) R.color.white else R.color.bg_card_unselected
                )
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 14.dp, end = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The Row aligns to the top, but the icon and title override this with
            // CenterVertically, so they center on each other whatever their heights.
            Image(
                painter = painterResource(id = cardIconId),
                contentDescription = null,
                modifier = Modifier.align(alignment = Alignment.CenterVertically)
            )

            Text(
                text = stringResource(id = cardTitleId),
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .weight(1f)
                    .padding(horizontal = 6.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 16.sp,
                fontFamily = FontFamily.lato,
                fontWeight = FontWeight.Bold
            )
        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(12.dp)
        )

        // One row per consumption place address, in list order; an empty list leaves only the two
        // spacers here.
        model.greenBillStatus.consumptionPlacesAddresses.forEach {
            GreenBillConsumptionPlaceItemView(
                consumptionPlaceAddress = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp)
            )
        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(12.dp)
        )

        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.divider)
        )

        // A missing postal address becomes an empty string, so the postal address label is still
        // drawn, just without an address.
        val address = model.greenBillStatus.postalAddress?.formattedAddress ?: ""
        BoldText(
            text = stringResource(id = R.string.green_bill_postal_address, address),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontFamily = FontFamily.lato,
            fontWeight = FontWeight.Normal
        )

        // The button marks this card's model as selected before calling the callback, so the flag
        // is set by the time the continue handler runs.
        if (model.selectionEnabled) {
            PrimaryButton(
                onClick = {
                    model.selected = true
                    onActivateGreenBillClick()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 0.dp, bottom = 16.dp),
                stringId = R.string.green_bill_activate
            )
        }
    }
}

/**
 * Shows a house avatar icon beside one formatted address; the caller's modifier is applied to the
 * Row, so the caller sets its width and padding.
 */
@Composable
fun GreenBillConsumptionPlaceItemView(
    consumptionPlaceAddress: Address,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ConsumptionPlaceIcon(
            iconSize = 42.dp,
            avatarSize = 21.dp,
            color = colorResource(id = R.color.primary),
            avatar = painterResource(id = R.drawable.avatar_lc_house)
        )

        // weight(1f) gives the text the width left after the icon, so a long address wraps instead
        // of pushing past the row.
        Text(
            text = consumptionPlaceAddress.formattedAddress,
            modifier = Modifier
                .align(alignment = Alignment.CenterVertically)
                .weight(1f)
                .padding(start = 12.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 12.sp,
            fontFamily = FontFamily.lato,
            fontWeight = FontWeight.Normal
        )
    }
}

/**
 * Previews two cards built from the same sample status, one with selection enabled and one
 * disabled, to show both card colors and the button's presence; with two items the bottom Continue
 * button is not drawn.
 */
@Preview(showSystemUi = false, showBackground = true)
@Composable
fun GreenBillActivationSelectionPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.bg_main)),
        contentAlignment = Alignment.TopStart
    ) {
        GreenBillActivationSelectionView(
            greenBillStatuses = listOf(
                GreenBillStatusItemViewModel(
                    greenBillStatus = previewGreenBillStatus,
                    selectionEnabled = true
                ),
                GreenBillStatusItemViewModel(
                    greenBillStatus = previewGreenBillStatus,
                    selectionEnabled = false
                )
            ),
            onContinueClick = { }
        )
    }
}
