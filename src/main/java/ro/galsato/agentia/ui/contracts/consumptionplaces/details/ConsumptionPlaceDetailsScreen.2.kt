package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.contracts.ContractConsumptionPlaceViewModel
import ro.galsato.agentia.ui.contracts.contractholder.HolderLimitationDialog
import ro.galsato.agentia.ui.views.ConsumptionPlaceIcon
import ro.galsato.agentia.ui.views.fields.FieldState

@Composable
fun ConsumptionPlaceDetailsScreen(
    navController: NavController,
    dataHandlerViewModel: DataHandlerViewModel,
    cpViewModel: ConsumptionPlaceDetailsViewModel,
) {
    // Collects every place linked to the given account numbers, directly or through other linked places
    fun getRelatedConsumptionPlaces(
        contractAccountNumbers: List<String>,
        allConsumptionPlaces: List<ContractConsumptionPlaceViewModel>
    ): List<ContractConsumptionPlaceViewModel> {
        // Filled in the order places are reached through shared account numbers, not their order
        // in the input.
        val relatedPlaces = mutableListOf<ContractConsumptionPlaceViewModel>()
        // Copied into a set so the caller's list is never changed and duplicate account numbers
        // are stored only once.
        val allAccountNumbers = contractAccountNumbers.toMutableSet()

        // Starts true so the loop body runs at least once; an empty account list or empty place
        // list ends after one pass with an empty result.
        var addedNewPlace = true
        // Each pass adds at most one place before restarting, so the loop runs at most one more
        // time than the number of places, and the full scan makes the cost roughly quadratic in
        // the place count.
        while (addedNewPlace) {
            addedNewPlace = false

            for (place in allConsumptionPlaces) {
                // A place qualifies when any of its account numbers is already known. For example,
                // starting from {A}, a place with [A, B] adds B, and then a place with [B, C]
                // qualifies on the next scan.
                if (place.contractAccountNumbers.any { it in allAccountNumbers }) {
                    // Membership uses the list's equality check, so a place already collected is
                    // never added twice and its accounts are never merged again.
                    if (place !in relatedPlaces) {
                        // The place's accounts are merged before restarting, so earlier places
                        // that share only these new numbers are found on the next scan.
                        allAccountNumbers.addAll(place.contractAccountNumbers)
                        relatedPlaces.add(place)
                        addedNewPlace = true
                        // Scan again from the first place with the extended account numbers
                        break
                    }
                }
            }
        }

        // Returns a read-only copy in discovery order rather than the mutable working list.
        return relatedPlaces.toList()
    }

    // This view model is scoped to the current navigation destination by the viewModel() call, so
    // the alias field state survives recomposition.
    val viewModel = viewModel<ConsumptionPlaceDetailsScreenViewModel>()
    val tag = "Consumption Place Details"
    MainScaffold(title = tag, bottomNavBar = {
        BottomNavigationBar(
            navController = navController,
            NavigationItem.NavigationItemType.Contracts
        )
    }) {
        ConsumptionPlaceDetailsContent(
            place = cpViewModel,
            aliasFieldState = viewModel.aliasFieldState,
            aliasSaveWorking = viewModel.aliasSaveWorking,
            onDownloadClick = { contractNumber, ppc, feature ->
                dataHandlerViewModel.handleDownloadClick(contractNumber, ppc, feature)
            },
            onSaveAliasClick = {
                viewModel.onSaveAliasClick(
                    realAlias = cpViewModel.regularCPAlias,
                    contractAccountNumber = cpViewModel.mainContractAccountNumber
                )
            },
            onChangeIconClick = {
                navController.navigate(
                    ChangeICObj(
                        consumptionPlaceInternalID = cpViewModel.consumptionPlaceInternalID,
                        icType = cpViewModel.cpImage ?: ParcelableDrawable.HOME1
                    )
                )
            },
            onGreenBillStatusDetailsClick = { isOpen, contractAccountNumber, address ->
                navController.navigate(
                    GreenBillStatusSettingsObj(
                        isOpen = isOpen,
                        contractAccountNumber = contractAccountNumber,
                        address = address
                    )
                )
            }
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ConsumptionPlaceDetailsHeader(
    model: ContractConsumptionPlaceDetailsViewModel,
    aliasFieldState: FieldState,
    aliasSaveWorking: Boolean,
    keyboardController: SoftwareKeyboardController?,
    onChangeIconClick: () -> Unit,
    onSaveAliasClick: () -> Unit,
    focusManager: FocusManager,
) {
    // Side padding here applies to the whole header: title, icon, alias field and address.
    Column(
        modifier = Modifier
            .background(color = colorResource(id = R.color.tab_background))
            .fillMaxWidth()
            .padding(
                start = 24.dp,
                end = 24.dp,
            )
    ) {
        Text(
            modifier = Modifier
                .padding(top = 32.dp, bottom = 8.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.consumption_place_details),
            color = colorResource(id = R.color.name_settings),
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.SemiBold,
            fontSize = 22.sp,
        )

        Box(Modifier.fillMaxWidth()) {
            ConsumptionPlaceIcon(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .align(Alignment.Center),
                icSize = 100.dp,
                labelSize = 30.dp,
                background = colorResource(R.color.purple_back),
                image = model.cpImage?.value
            )

            // The pencil button to change the icon appears only when the place already has an
            // image, so a place with no image offers no way to change it here.
            model.cpImage?.value?.let {
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .clip(CircleShape)
                        .clickable(onClick = onChangeIconClick)
                        .background(color = colorResource(R.color.lightGrey))
                        .padding(12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painterResource(id = R.drawable.pencil),
                        contentDescription = null
                    )
                }
            }
        }

        ContractAliasField(
            modifier = Modifier.padding(top = 12.dp),
            fieldState = aliasFieldState,
            working = aliasSaveWorking,
            onSaveClick = {
                keyboardController?.hide()
                onSaveAliasClick()
                focusManager.clearFocus()
            }
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 60.dp)
        ) {
            Image(
                modifier = Modifier.align(Alignment.CenterVertically),
                painter = painterResource(id = R.drawable.location),
                contentDescription = null
            )
            // The top padding offsets the text slightly below the centred location icon.
            Text(
                modifier = Modifier
                    .padding(top = 6.dp)
                    .then(Modifier.padding(start = 8.dp)),
                text = model.cpAddress ?: "",
                color = colorResource(R.color.text)
            )
        }
    }
}

@Composable
fun ConsumptionPlaceItemView(
    iconColor: Color,
    avatar: String?,
    address: String
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ConsumptionPlaceIcon(
            image = avatar,
            icSize = 42.dp,
            labelSize = 20.dp,
            background = iconColor
        )
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp),
            text = address,
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ConsumptionPlaceDetailsContent(
    place: ContractConsumptionPlaceDetailsViewModel,
    aliasFieldState: FieldState,
    aliasSaveWorking: Boolean,
    onDownloadClick: (ppc: String, contractAccountNumber: String, division: ContractDivision) -> Unit,
    onSaveAliasClick: () -> Unit,
    onChangeIconClick: () -> Unit,
    onGreenBillStatusDetailsClick: (isChecked: Boolean, contractAccountNumber: String, address: String) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Kept with remember so the dialog's open state lives across recompositions of this content,
    // but not across leaving the screen.
    var showLimitationDialog by remember { mutableStateOf(false) }

    LazyColumn {
        item {
            ConsumptionPlaceDetailsHeader(
                model = place,
                aliasFieldState = aliasFieldState,
                aliasSaveWorking = aliasSaveWorking,
                keyboardController = keyboardController,
                onChangeIconClick = onChangeIconClick,
                onSaveAliasClick = onSaveAliasClick,
                focusManager = focusManager
            )
        }

        // The section title is shown only when at least one contract exists, so an empty list
        // shows just the header.
        if (place.contracts.isNotEmpty()) {
            item {
                ContractsSectionTitle()
            }
        }

        // One row per contract. Any row can open the shared limitation dialog by setting the flag
        // below.
        items(place.contracts) { contract ->
            ContractItem(
                contract = contract,
                onDownloadClick = onDownloadClick,
                onShowLimitationDialog = { showLimitationDialog = true },
                onGreenBillStatusSwitchClick = onGreenBillStatusDetailsClick,
                model = place
            )
        }
    }

    // Drawn outside the LazyColumn so the dialog does not scroll with the list. Closing it resets
    // the flag.
    if (showLimitationDialog) {
        HolderLimitationDialog(onClose = {
            showLimitationDialog = false
        })
    }
}
