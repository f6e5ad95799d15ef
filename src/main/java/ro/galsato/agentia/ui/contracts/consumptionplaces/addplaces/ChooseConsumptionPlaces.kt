/*
 * Builds the Compose screen where the user picks consumption places from a list, plus a separate
 * success screen with a follow-up action. Each place is a card with a checkbox, an editable alias
 * and expandable owner and contract details. The cards read and write their
 * ConsumptionPlaceItemViewModel directly: selected, expanded and name. Checking or unchecking a
 * card goes through checkContractAccountNumbers, which spreads the same value to linked places.
 * The overflow menu sets every place at once. The list ends with ConsumptionPlacesGreenBillItem,
 * which receives the full list, the selected subset, the button label, the shared green bill
 * agreement state and onAddPlaces.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.flowlayout.FlowRow
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.previewConsumptionPlace
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.AliasTextField
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton
import ro.galsato.agentia.ui.views.BaseCheckbox
import ro.galsato.agentia.ui.views.SpaceToLast
import ro.galsato.agentia.ui.views.fields.rememberFieldState

// Propagates the new selection to every place that shares a contract account number with an affected place
internal fun checkContractAccountNumbers(
    places: List<ConsumptionPlaceItemViewModel>,
    place: ConsumptionPlaceItemViewModel,
    isChecked: Boolean
) {
    // The set starts with the changed place's numbers and grows as linked places are flipped, so
    // links are followed transitively. Example: A{1}, B{1,2}, C{2}. Checking A seeds {1}. B
    // matches on 1, is checked and adds 2. C then matches on 2 and is checked, although it shares
    // nothing with A.
    val accountNumbers = mutableSetOf<String>().also {
        it.addAll(place.contractAccountNumbers)
    }
    // After each flip the scan restarts from 0, because the set has grown and an earlier place
    // that did not match before may match now. The loop ends because every flip sets a place to
    // isChecked, and such a place is never flipped again. That allows at most places.size flips,
    // each followed by one full pass.
    var i = 0
    while (i < places.size) {
        // The selected != isChecked test stops the loop from running forever. It also skips the
        // triggering place, since the caller has already set that place's value.
        if (accountNumbers.any { places[i].contractAccountNumbers.contains(it) }
            && (places[i].selected != isChecked)) {
            // The numbers are added before restarting, so places reachable only through this one
            // are found on the next pass.
            accountNumbers.addAll(places[i].contractAccountNumbers)
            places[i].selected = isChecked
            i = 0
        } else {
            i++
        }
    }
}

/**
 * Lays out the place-selection screen. The opt-in covers LocalSoftwareKeyboardController, which is
 * marked ExperimentalComposeUiApi.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ChooseConsumptionPlacesView(
    places: List<ConsumptionPlaceItemViewModel>,
    onBackClick: () -> Unit,
    onAddPlaces: (List<ConsumptionPlaceItemViewModel>, Boolean) -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Both states are held with remember, so they survive recomposition but are reset when the
    // screen leaves composition.
    var showOptionsDropdown by remember { mutableStateOf(false) }
    // This is kept as a MutableState object rather than a delegated var so it can be handed to
    // ConsumptionPlacesGreenBillItem, which can then read and change the agreement itself.
    val greenBillTermsAgreement = remember { mutableStateOf(false) }

    // The system back gesture uses the same callback as the app bar's up icon, so both ways out
    // behave alike.
    BackHandler(onBack = onBackClick)

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = colorResource(R.color.bg_main),
        topBar = {
            EmptyAppBar(
                Modifier.statusBarsPadding(),
                painterResource(R.drawable.ic_nav_up),
                onBackClick
            ) {
                IconButton(onClick = { showOptionsDropdown = true }) {
                    Icon(Icons.Default.MoreVert, contentDescription = null)
                }
                // The menu sits in the app bar's action slot next to the three-dot button. It is
                // visible only while showOptionsDropdown is true, and dismissing it resets the
                // flag.
                DropdownMenu(
                    expanded = showOptionsDropdown,
                    onDismissRequest = { showOptionsDropdown = false }
                ) {
                    // Select all sets every place directly without checkContractAccountNumbers. No
                    // propagation is needed because all places end up with the same value. This
                    // also selects places whose checkbox is hidden.
                    DropdownMenuItem(onClick = { showOptionsDropdown = false; places.forEach { it.selected = true } }) {
                        Icon(Icons.Default.Check, contentDescription = null)
                    }
                    // Clear all unselects every place, including those whose checkbox is hidden,
                    // again without propagation.
                    DropdownMenuItem(onClick = { showOptionsDropdown = false; places.forEach { it.selected = false } }) {
                        Icon(Icons.Default.Clear, contentDescription = null)
                    }
                }
            }
        },
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = SpaceToLast,
                contentPadding = PaddingValues(top = 24.dp, bottom = 24.dp)
            ) {
                // The header shows the warning as soon as any place has a hidden checkbox. With
                // none, only the title and description appear.
                item { AddPlacesHeader(showWarning = places.any { it.selectedCheckboxHidden }) }

                items(places) { place ->
                    ConsumptionPlaceItem(
                        model = place,
                        onKeyboardDone = { focusManager.clearFocus(); keyboardController?.hide() },
                        onSelectPlace = { selectedPlace, isChecked ->
                            if (selectedPlace.selected != isChecked) {
                                selectedPlace.selected = isChecked

                                checkContractAccountNumbers(places, selectedPlace, isChecked)
                            }
                        },
                    )
                }

                // Only the selected places are sent; the label depends only on how many places are
                // selected: none gives the disabled text, two or more the plural text, exactly one
                // the singular text.
                val selectedPlaces = places.filter { it.selected }
                val addButtonTextResId = when {
                    selectedPlaces.isEmpty() -> R.string.add_consumption_place_disabled_button
                    selectedPlaces.size > 1 -> R.string.add_consumption_place_multiple_button
                    else -> R.string.add_consumption_place_single_button
                }

                // The closing item gets both the full list and the filtered selection, plus the
                // focus and keyboard handles, so it can act on either list.
                item {
                    ConsumptionPlacesGreenBillItem(
                        places, greenBillTermsAgreement, selectedPlaces, addButtonTextResId,
                        focusManager, keyboardController, onAddPlaces
                    )
                }
            }
        }
    }
}

/**
 * Draws the screen title and description, and optionally an orange warning row with an alert icon.
 */
@Composable
internal fun AddPlacesHeader(showWarning: Boolean) {
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 22.dp)) {
        Text(
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp),
            text = stringResource(R.string.add_consumption_place_title),
            fontFamily = FontFamily.lato,
            fontWeight = FontWeight.Bold,
            fontSize = 28.sp,
            color = colorResource(R.color.text_primary),
        )

        Text(
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 14.dp, end = 24.dp),
            text = stringResource(R.string.add_consumption_place_description),
            fontFamily = FontFamily.lato,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            color = colorResource(R.color.text_secondary),
        )

        if (showWarning) {
            // The modifier order matters here. The first padding insets the orange background 24dp
            // from the sides. The padding after background then insets the icon and text 16dp
            // inside the orange area.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                .background(colorResource(R.color.text_orange))
                .padding(16.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_widget_alert),
                    modifier = Modifier.padding(top = 4.dp),
                    contentDescription = null,
                    tint = Color.White
                )

                BoldText(
                    modifier = Modifier.fillMaxWidth().padding(start = 12.dp),
                    text = stringResource(R.string.add_consumption_place_warning),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
            }
        }
    }
}

/**
 * Success screen with a close button, an illustration, a title, a description and one or two
 * buttons. It only reports what the user taps through its two callbacks.
 */
@Composable
fun ConsumptionPlacesAddedView(
    newClient: Boolean,
    onlyOnePlaceAdded: Boolean,
    onAddMorePlaces: () -> Unit,
    onGoToHomePage: () -> Unit
) {
    Surface {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The app bar gets no navigation icon and a no-op back action, so the close icon in
            // the action slot is the only way out from the top.
            EmptyAppBar(
                Modifier.statusBarsPadding(),
                null,
                {}
            ) {
                IconButton(onClick = onGoToHomePage) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }

            // This spacer and the one below take equal weight, so the illustration and texts are
            // centred vertically between the app bar and the buttons.
            Spacer(modifier = Modifier.weight(1f))

            Image(
                painter = painterResource(R.drawable.illustration_success),
                contentDescription = null
            )

            // onlyOnePlaceAdded picks the singular title over the plural one. The description text
            // is the same in both cases.
            Text(
                modifier = Modifier
                    .padding(start = 36.dp, top = 42.dp, end = 36.dp),
                text = stringResource(
                    if (onlyOnePlaceAdded) R.string.consumption_place_added_title
                    else R.string.consumption_places_added_title
                ),
                fontFamily = FontFamily.lato,
                fontWeight = FontWeight.Bold,
                fontSize = 28.sp,
                textAlign = TextAlign.Center,
                color = colorResource(R.color.text_primary),
            )

            Text(
                modifier = Modifier.padding(start = 48.dp, top = 12.dp, end = 48.dp),
                text = stringResource(R.string.consumption_places_added_description),
                fontFamily = FontFamily.lato,
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                color = colorResource(R.color.text_primary),
            )

            Spacer(modifier = Modifier.weight(1f))

            PrimaryOutlinedButton(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                stringId = R.string.consumption_places_added_add_more,
                onClick = onAddMorePlaces
            )

            // Only a new client gets the continue button. It leads to the same onGoToHomePage as
            // the close icon.
            if (newClient) {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 12.dp, end = 24.dp),
                    stringId = R.string.consumption_places_added_continue,
                    onClick = onGoToHomePage
                )
            }

            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Renders one place card and writes edits straight into its model. A checkbox tap is passed up
 * through onSelectPlace instead of being applied here. The expand button toggles model.expanded,
 * which raises the card and reveals the owner and contract details.
 */
@Composable
internal fun ConsumptionPlaceItem(
    model: ConsumptionPlaceItemViewModel,
    onKeyboardDone: () -> Unit,
    onSelectPlace: (ConsumptionPlaceItemViewModel, Boolean) -> Unit
) {
    val elevation = if (model.expanded) 2.dp else 0.dp
    // The field starts from model.name. The preprocessor copies every edited value s into
    // model.name and returns s unchanged, so the typed alias lives on the view model with no
    // separate save step.
    val aliasFieldState = rememberFieldState(
        value = model.name,
        valuePreprocessor = { _, s -> model.name = s; s }
    )

    val icon = if (model.expanded) R.drawable.chevron_up else R.drawable.chevron_down

    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp).background(colorResource(R.color.white))
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(0.dp),
            elevation = elevation
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // The 36dp end padding keeps the address clear of the checkbox that sits at
                    // the end of the outer row.
                    Row(
                        modifier = Modifier.weight(1f).padding(start = 16.dp, top = 16.dp, end = 36.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(modifier = Modifier
                            .size(48.dp)
                            .background(colorResource(R.color.primary), CircleShape)
                        ) {
                            Image(
                                modifier = Modifier.size(24.dp).align(Alignment.Center),
                                painter = painterResource(R.drawable.avatar_lc_house),
                                contentDescription = null
                            )
                        }

                        // The address is drawn in the primary colour when the place is selected
                        // and in the secondary colour otherwise. This shows the selection even on
                        // cards whose checkbox is hidden.
                        Text(
                            modifier = Modifier.weight(1f).padding(start = 12.dp),
                            text = model.address,
                            color = if (model.selected) colorResource(R.color.text_primary) else colorResource(R.color.text_secondary),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }

                    // A place with a hidden checkbox cannot be toggled from its card. Its
                    // selection changes only through the select-all and clear-all menu items or
                    // through propagation from a linked place.
                    if (!model.selectedCheckboxHidden) {
                        BaseCheckbox(
                            modifier = Modifier.padding(top = 12.dp, end = 12.dp),
                            checked = model.selected,
                            onSelect = { onSelectPlace(model, it) }
                        )
                    }
                }

                Text(
                    modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 16.dp, end = 20.dp),
                    text = stringResource(R.string.add_consumption_place_name_label),
                    fontFamily = FontFamily.lato,
                    fontStyle = FontStyle.Normal,
                    fontSize = 12.sp,
                    color = colorResource(R.color.text_secondary),
                )

                // The bottom padding grows from 4dp to 20dp when expanded, separating the alias
                // field from the details section revealed below.
                AliasTextField(
                    modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = if (model.expanded) 20.dp else 4.dp),
                    fieldState = aliasFieldState,
                    placeholder = stringResource(R.string.add_consumption_place_name_placeholder),
                    placeholderColor = colorResource(R.color.text_place_hint),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Sentences,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { onKeyboardDone() }),
                    fontSize = 14.sp
                )
            }
        }

        // The details block shows the place owner and one division chip per contract. It animates
        // in and out with model.expanded.
        AnimatedVisibility(visible = model.expanded) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 20.dp, end = 20.dp),
                    text = stringResource(R.string.add_consumption_place_client_name),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                    color = colorResource(R.color.text_secondary),
                )

                Text(
                    modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 4.dp, end = 20.dp),
                    text = model.place.owner,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                    color = colorResource(R.color.text_primary),
                )

                Text(
                    modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 16.dp, end = 20.dp),
                    text = stringResource(R.string.add_consumption_place_contracts),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                    color = colorResource(R.color.text_secondary),
                )

                // FlowRow wraps the division chips onto new lines when they do not fit the width,
                // with 16dp between chips and 8dp between lines.
                FlowRow(
                    modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 2.dp, end = 20.dp),
                    mainAxisSpacing = 16.dp,
                    crossAxisSpacing = 8.dp
                ) { model.place.contracts.forEach { c -> ContractDivision(division = c.contractDivision) } }
            }
        }

        // The button only flips model.expanded. The chevron, elevation and padding all follow from
        // that one flag.
        IconButton(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            onClick = { model.expanded = !model.expanded }
        ) { Image(painter = painterResource(icon), contentDescription = null) }
    }
}

/**
 * Maps a contract division to its icon and label. The when is used as an expression, so it must
 * cover every ContractDivision value. A new enum value would not compile until it is added here.
 */
@Composable
internal fun ContractDivision(modifier: Modifier = Modifier, division: ContractDivision) {
    val (icon, text) = when (division) {
        ContractDivision.GAS -> R.drawable.ic_icotype_gas to R.string.add_consumption_place_gas
        ContractDivision.ELECTRICITY -> R.drawable.ic_icotype_electricity to R.string.add_consumption_place_electricity
    }

    // The 8dp end padding is applied on top of any caller modifier and adds to FlowRow's 16dp
    // spacing between chips.
    Row(modifier = modifier.padding(end = 8.dp)) {
        Image(modifier = Modifier.align(Alignment.CenterVertically), painter = painterResource(icon), contentDescription = null)

        Text(
            modifier = Modifier.align(Alignment.CenterVertically).padding(start = 2.dp),
            text = stringResource(text),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Previews the full screen with five wrappers around the same preview place, all expanded.
 */
@Preview(
    showBackground = true,
    heightDp = 768,
    widthDp = 360,
    name = "Choose consumption places"
)
@Composable
private fun AddConsumptionPlacesPreview() {
    val places = List(5) { previewConsumptionPlace }.map { ConsumptionPlaceItemViewModel(it).also { it.expanded = true } }
    ChooseConsumptionPlacesView(
        places = places,
        onBackClick = {},
        onAddPlaces = { _, _ -> }
    )
}

/**
 * Previews a single card in its collapsed state, with no elevation and the details hidden.
 */
@Preview(
    name = "Consumption place item - collapsed",
    group = "Item",
    showBackground = true,
    device = Devices.PIXEL_4_XL,
    widthDp = 360
)
@Composable
private fun ConsumptionPlaceViewCollapsedPreview() {
    val place = ConsumptionPlaceItemViewModel(previewConsumptionPlace).also { it.expanded = false }
    ConsumptionPlaceItem(
        model = place,
        onKeyboardDone = {  },
        onSelectPlace = { _, _ -> }
    )
}

/**
 * Previews a single card expanded, showing the owner and contract divisions.
 */
@Preview(
    name = "Consumption place item - Expanded",
    group = "Item",
    showBackground = true,
    device = Devices.PIXEL_4_XL,
    widthDp = 360
)
@Composable
private fun ConsumptionPlaceViewExpandedPreview() {
    val place = ConsumptionPlaceItemViewModel(previewConsumptionPlace).also { it.expanded = true }
    ConsumptionPlaceItem(
        model = place,
        onKeyboardDone = {  },
        onSelectPlace = { _, _ -> }
    )
}

/**
 * Previews the success screen for a new client with several places, so it shows the plural title
 * and both buttons.
 */
@Preview(
    device = Devices.PIXEL_4_XL,
    widthDp = 360,
    showBackground = true
)
@Composable
private fun ConsumptionPlacesAddedPreview() {
    ConsumptionPlacesAddedView(
        newClient = true,
        onlyOnePlaceAdded = false,
        onAddMorePlaces = {},
        onGoToHomePage = {}
    )
}
